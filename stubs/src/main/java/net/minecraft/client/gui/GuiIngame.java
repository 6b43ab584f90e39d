/* Stand-in for Minecraft 1.12.2's GuiIngame: keeps the action-bar line. */
package net.minecraft.client.gui;

public class GuiIngame {
	public String overlayMessage = "";

	/** setOverlayMessage. */
	public void func_110326_a(String message, boolean animateColor) {
		this.overlayMessage = message;
	}
}
