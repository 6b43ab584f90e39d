/* Stand-in for the optional mod whose gas blocks the hammers place: only the three gas blocks the mod looks up. */
package com.hbm.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class ModBlocks {
	public static Block gas_coal = new Block(Material.field_151579_a).setRegistryName("hbm:gas_coal");
	public static Block gas_asbestos = new Block(Material.field_151579_a).setRegistryName("hbm:gas_asbestos");
	public static Block gas_radon = new Block(Material.field_151579_a).setRegistryName("hbm:gas_radon");
}
