/* Stand-in for Minecraft 1.12.2's TextFormatting: each shows as the section sign and its code. */
package net.minecraft.util.text;

public enum TextFormatting {
	DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), BOLD('l'), RESET('r');

	private final String controlString;

	TextFormatting(char code) {
		this.controlString = "\u00a7" + code;
	}

	@Override
	public String toString() {
		return controlString;
	}
}
