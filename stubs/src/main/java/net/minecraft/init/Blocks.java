/* Stand-in for Minecraft 1.12.2's Blocks: the blocks the mod names, and a few for setup. */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
	public static final Block field_150350_a = block("air", Material.field_151579_a, 0, -1);
	public static final Block field_150348_b = block("stone", Material.field_151576_e, 1.5F, 0);
	public static final Block field_150346_d = block("dirt", Material.field_151578_c, 0.5F, -1);
	public static final Block field_150357_h = block("bedrock", Material.field_151576_e, -1, -1);
	public static final Block field_150343_Z = block("obsidian", Material.field_151576_e, 50, 3);
	public static final Block field_150365_q = block("coal_ore", Material.field_151576_e, 3, 0);
	public static final Block field_150402_ci = block("coal_block", Material.field_151576_e, 5, 0);
	public static final Block field_150478_aa = block("torch", Material.field_151594_q, 0, -1);
	public static final Block field_150429_aA = block("redstone_torch", Material.field_151594_q, 0, -1);
	public static final Block field_150488_af = block("redstone_wire", Material.field_151594_q, 0, -1);
	public static final Block field_150442_at = block("lever", Material.field_151594_q, 0.5F, -1);
	public static final Block field_150430_aB = block("stone_button", Material.field_151594_q, 0.5F, -1);
	public static final Block field_150471_bO = block("wooden_button", Material.field_151594_q, 0.5F, -1);
	public static final Block field_150448_aq = block("rail", Material.field_151594_q, 0.7F, -1);
	public static final Block field_150408_cc = block("activator_rail", Material.field_151594_q, 0.7F, -1);
	public static final Block field_150319_E = block("detector_rail", Material.field_151594_q, 0.7F, -1);
	public static final Block field_150318_D = block("golden_rail", Material.field_151594_q, 0.7F, -1);
	public static final Block field_150329_H = block("tallgrass", Material.field_151582_l, 0, -1);
	public static final Block field_150398_cm = block("double_plant", Material.field_151582_l, 0, -1);
	public static final Block field_150395_bd = block("vine", Material.field_151582_l, 0.2F, -1);
	public static final Block field_150328_O = block("red_flower", Material.field_151585_k, 0, -1);
	public static final Block field_150327_N = block("yellow_flower", Material.field_151585_k, 0, -1);
	public static final Block field_150392_bi = block("waterlily", Material.field_151585_k, 0, -1);
	public static final Block field_150321_G = block("web", Material.field_151569_G, 4, -1);

	/** A game block with its name, material, hardness and the pickaxe level it needs (-1: none). */
	private static Block block(String name, Material material, float hardness, int pickaxeLevel) {
		Block block = new Block(material).func_149711_c(hardness).setRegistryName("minecraft:" + name);
		// Only pickaxe levels are set here; in the game, Forge also gives dirt the shovel at level
		// 0, and gives the rails and the stone button the pickaxe at level 0.
		if (pickaxeLevel >= 0)
			block.setHarvestLevel("pickaxe", pickaxeLevel);
		return block;
	}
}
