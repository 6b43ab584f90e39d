/*
 * Makes ItemRedstonedestructorhammer clear a whole box of blocks on each break. onBlockBreak hands
 * the event to executeProcedure as a map. executeProcedure cancels the original break, then breaks
 * just the target through breakSingleBlock when func_70093_af() is true, or otherwise lets
 * breakAreaOriented clear a pitch- and facing-aimed box and bills one damage per removed block.
 * onBreakSpeed stops digging early when durability could not cover that bill. Registration in
 * preInit is needed for either handler to run, and damage never goes past one below the maximum.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstonedestructorhammer;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

// Area mining for the redstone destructor hammer, with durability protection
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining19 extends ElementsAdditionalHammerMod.ModElement {
	/**
	 * canHammerBreak accepts harvest levels up to 2 and any negative level, so a level 3 block is
	 * left in place.
	 */
	private static final int HARVEST_LEVEL = 2;
	/**
	 * Gives 5 blocks (centre ±2) on each cross axis; the aimed axis also covers 5 blocks, from the
	 * target to RANGE + 2 beyond it.
	 */
	private static final int RANGE = 2;
	/**
	 * Above 48 degrees of pitch the box hangs below the target, and below -60 it rises above it;
	 * otherwise the facing chooses the axis.
	 */
	private static final int LOOK_DOWN_PITCH = 48;
	private static final int LOOK_UP_PITCH = -60;

	public ProcedureThMining19(ElementsAdditionalHammerMod instance) {
		super(instance, 159);
	}

	// Bedrock is never breakable; otherwise the block's harvest level must not exceed the hammer's
	private static boolean canHammerBreak(Block block, IBlockState state) {
		if (block == Blocks.field_150357_h)
			return false;
		int harvestLevel = block.getHarvestLevel(state);
		return harvestLevel < 0 || harvestLevel <= HARVEST_LEVEL;
	}

	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		EntityPlayer player = event.getEntityPlayer();
		if (player == null)
			return;
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() == ItemRedstonedestructorhammer.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			float remaining = maxDamage - currentDamage;
			// At one remaining use or fewer, digging is refused on both paths.
			if (remaining <= 1.0F) {
				event.setCanceled(true);
				return;
			}
			// Without func_70093_af(), the threshold is 125, the cost of a completely filled box;
			// a stack with 40 uses left may then dig only single blocks.
			if (!player.func_70093_af() && remaining < 125.0F) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * The call does nothing unless entity, world, x, y and z are all present and entity is an
	 * EntityPlayer holding ItemRedstonedestructorhammer.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null || dependencies.get("world") == null || dependencies.get("x") == null
				|| dependencies.get("y") == null || dependencies.get("z") == null) {
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		if (!(entity instanceof EntityPlayer))
			return;
		EntityPlayer player = (EntityPlayer) entity;
		// These casts unbox Integer values; a different Number type under these keys would throw
		// ClassCastException.
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemRedstonedestructorhammer.block)
			return;
		// Cancelling happens before any side or func_70093_af() check, and only for a target block
		// that passes the material and harvest tests; any other is left to the game.
		if (dependencies.get("event") instanceof BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			((BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
		}
		if (world.field_72995_K)
			return;
		// The single-block path damages the tool inside breakSingleBlock, so the bulk charge below
		// is skipped.
		if (player.func_70093_af()) {
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
			return;
		}
		int durabilityCost = breakAreaOriented(world, x, y, z, player);
		// The charge equals the number of blocks actually removed and is skipped when
		// field_75098_d is set.
		if (durabilityCost > 0 && !player.field_71075_bZ.field_75098_d) {
			int newDamage = heldItem.func_77952_i() + durabilityCost;
			// With max 500, damage 450 and cost 80, the sum 530 is stored as 499 instead.
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				heldItem.func_77964_b(heldItem.func_77958_k() - 1);
			}
		}
	}

	/**
	 * Drops and the one point of damage depend on field_75098_d being false, while func_175698_g
	 * clears the block regardless; the damage uses the same clamp as executeProcedure.
	 */
	private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		if (canHammerBreak(block, state) && state.func_185904_a() == Material.field_151576_e
				&& !block.isAir(state, world, pos) && state.func_185887_b(world, pos) >= 0.0F) {
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
				int newDamage = tool.func_77952_i() + 1;
				if (newDamage < tool.func_77958_k()) {
					tool.func_77964_b(newDamage);
				} else {
					tool.func_77964_b(tool.func_77958_k() - 1);
				}
			}
			world.func_175698_g(pos);
		}
	}

	/**
	 * Builds the box bounds first, then visits every position, counting the ones breakBlockIfValid
	 * removes.
	 */
	private static int breakAreaOriented(World world, int centerX, int centerY, int centerZ, EntityPlayer player) {
		float pitch = player.field_70125_A;
		EnumFacing facing = player.func_174811_aO();
		int startX, endX, startY, endY, startZ, endZ;
		if (pitch > LOOK_DOWN_PITCH) {
			startX = centerX - RANGE;
			endX = centerX + RANGE;
			// Steep downward view: y from centerY - 4 to centerY with a 5x5 footprint, so target y
			// 30 clears y 26 to 30.
			startY = centerY - RANGE - 2;
			endY = centerY;
			startZ = centerZ - RANGE;
			endZ = centerZ + RANGE;
		} else if (pitch < LOOK_UP_PITCH) {
			startX = centerX - RANGE;
			endX = centerX + RANGE;
			// Steep upward view: y from centerY to centerY + 4.
			startY = centerY;
			endY = centerY + RANGE + 2;
			startZ = centerZ - RANGE;
			endZ = centerZ + RANGE;
		} else {
			// Horizontal view: EAST at x 20 spans x 20 to 24, with y and z at ±2; facings other
			// than these four return 0 without breaking anything.
			switch (facing) {
				case NORTH :
					startX = centerX - RANGE;
					endX = centerX + RANGE;
					startY = centerY - RANGE;
					endY = centerY + RANGE;
					startZ = centerZ - RANGE - 2;
					endZ = centerZ;
					break;
				case SOUTH :
					startX = centerX - RANGE;
					endX = centerX + RANGE;
					startY = centerY - RANGE;
					endY = centerY + RANGE;
					startZ = centerZ;
					endZ = centerZ + RANGE + 2;
					break;
				case WEST :
					startX = centerX - RANGE - 2;
					endX = centerX;
					startY = centerY - RANGE;
					endY = centerY + RANGE;
					startZ = centerZ - RANGE;
					endZ = centerZ + RANGE;
					break;
				case EAST :
					startX = centerX;
					endX = centerX + RANGE + 2;
					startY = centerY - RANGE;
					endY = centerY + RANGE;
					startZ = centerZ - RANGE;
					endZ = centerZ + RANGE;
					break;
				default :
					return 0;
			}
		}
		// The count is at most 125, the same figure onBreakSpeed requires.
		int durabilityCost = 0;
		for (int bx = startX; bx <= endX; bx++) {
			for (int by = startY; by <= endY; by++) {
				for (int bz = startZ; bz <= endZ; bz++) {
					BlockPos targetPos = new BlockPos(bx, by, bz);
					if (breakBlockIfValid(world, targetPos, player)) {
						durabilityCost++;
					}
				}
			}
		}
		return durabilityCost;
	}

	/**
	 * A block counts only if canHammerBreak passes, its material is Material.field_151576_e, it is
	 * not air, and func_185887_b is not negative; no tool damage is applied here.
	 */
	private static boolean breakBlockIfValid(World world, BlockPos pos, EntityPlayer player) {
		if (world.field_72995_K)
			return false;
		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		if (canHammerBreak(block, state) && state.func_185904_a() == Material.field_151576_e
				&& !block.isAir(state, world, pos) && state.func_185887_b(world, pos) >= 0.0F) {
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
			}
			world.func_175698_g(pos);
			return true;
		}
		return false;
	}

	/**
	 * Every player break reaches executeProcedure; the coordinates go into the map as Integer.
	 */
	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent)
			return;
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("x", event.getPos().func_177958_n());
		dependencies.put("y", event.getPos().func_177956_o());
		dependencies.put("z", event.getPos().func_177952_p());
		dependencies.put("world", event.getWorld());
		dependencies.put("entity", player);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		MinecraftForge.EVENT_BUS.register(this);
	}
}
