/*
 * Stand-in for Minecraft 1.12.2's Block: a material, a hardness, a Forge harvest level and a
 * registry name; it drops one stack of its own item and no experience, and silk touch may harvest it.
 */
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
	private final Material material;
	private final IBlockState defaultState;
	private float blockHardness;
	private int harvestLevel = -1;

	public Block(Material material) {
		this.material = material;
		this.defaultState = new IBlockState() {
			@Override
			public Block func_177230_c() {
				return Block.this;
			}

			@Override
			public Material func_185904_a() {
				return Block.this.material;
			}

			@Override
			public float func_185887_b(World world, BlockPos pos) {
				return blockHardness;
			}
		};
	}

	public IBlockState func_176223_P() {
		return defaultState;
	}

	/** setHardness; a negative hardness makes the block unbreakable. */
	public Block func_149711_c(float hardness) {
		this.blockHardness = hardness;
		return this;
	}

	public void setHarvestLevel(String toolClass, int level) {
		this.harvestLevel = level;
	}

	public int getHarvestLevel(IBlockState state) {
		return harvestLevel;
	}

	public boolean isAir(IBlockState state, World world, BlockPos pos) {
		return state.func_185904_a() == Material.field_151579_a;
	}

	/** Adds what the block drops: one stack of the item of the same name. */
	public void getDrops(NonNullList<ItemStack> drops, World world, BlockPos pos, IBlockState state, int fortune) {
		drops.add(new ItemStack(Item.func_150898_a(this)));
	}

	/** Forge: the experience the block drops when a player breaks it. */
	public int getExpDrop(IBlockState state, World world, BlockPos pos, int fortune) {
		return 0;
	}

	/** dropXpOnBlockBreak: the server world keeps the experience. */
	public void func_180637_b(World world, BlockPos pos, int amount) {
		if (!world.field_72995_K)
			world.experience += amount;
	}

	/** Forge: whether silk touch harvests the block itself; every stand-in block is a plain full cube. */
	public boolean canSilkHarvest(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
		return true;
	}

	/** getMetaFromState: the stand-in's blocks have one state. */
	public int func_176201_c(IBlockState state) {
		return 0;
	}

	/** dropBlockAsItem. */
	public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
		NonNullList<ItemStack> drops = NonNullList.func_191196_a();
		getDrops(drops, world, pos, state, fortune);
		for (ItemStack drop : drops)
			func_180635_a(world, pos, drop);
	}

	/** spawnAsEntity: the server world keeps the dropped stack. */
	public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
		if (!world.field_72995_K && !stack.func_190926_b())
			world.drops.add(stack);
	}
}
