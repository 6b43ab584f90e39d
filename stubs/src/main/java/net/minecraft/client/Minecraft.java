/* Stand-in for Minecraft 1.12.2's client: its player and its in-game GUI; there is none on a dedicated server. */
package net.minecraft.client;

import net.minecraft.client.gui.GuiIngame;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;

public class Minecraft {
	private static Minecraft instance;

	public EntityPlayer field_71439_g; // player
	public final GuiIngame field_71456_v = new GuiIngame(); // ingameGUI

	/** getMinecraft. */
	public static Minecraft func_71410_x() {
		return instance;
	}

	/** Starts a fresh client, or none on a server; the stand-in loader calls it. */
	public static void reset(Side side) {
		instance = side.isClient() ? new Minecraft() : null;
	}
}
