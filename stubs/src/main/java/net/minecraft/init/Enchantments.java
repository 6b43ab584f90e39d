/* Stand-in for Minecraft 1.12.2's Enchantments: the four the mod reads. */
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;

public class Enchantments {
	public static final Enchantment field_185305_q = new Enchantment(); // EFFICIENCY
	public static final Enchantment field_185306_r = new Enchantment(); // SILK_TOUCH
	public static final Enchantment field_185307_s = new Enchantment(); // UNBREAKING
	public static final Enchantment field_185308_t = new Enchantment(); // FORTUNE
}
