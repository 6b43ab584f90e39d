/* Stand-in for Minecraft 1.12.2's TextComponentString, with no style of its own. */
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
	private final String text;

	public TextComponentString(String text) {
		this.text = text;
	}

	/** getFormattedText: the text, then the reset code. */
	@Override
	public String func_150254_d() {
		return text + TextFormatting.RESET;
	}
}
