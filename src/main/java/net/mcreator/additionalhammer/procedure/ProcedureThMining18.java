/*
 * Turns a block break made while holding ItemObsidiandestructorhammer into an area break.
 * onBlockBreak packs the event into a map for executeProcedure. executeProcedure cancels the
 * original break, then either breaks only the target through breakSingleBlock when func_70093_af()
 * is true, or clears a box chosen by breakAreaOriented and charges one damage per removed block.
 * onBreakSpeed cancels digging beforehand when too little durability is left for that box. Both
 * handlers work only after preInit registers the instance, and damage is always clamped one below
 * the maximum.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemObsidiandestructorhammer;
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

// Area mining for the obsidian destructor hammer, with durability protection
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining18 extends ElementsAdditionalHammerMod.ModElement {
	private static final int HARVEST_LEVEL = 3;
	/**
	 * Half-width of the box across the aimed axis: centre ±2 gives 5 blocks, and along the aimed
	 * axis the box reaches RANGE + 2 past the target, also 5 blocks.
	 */
	private static final int RANGE = 2;
	/**
	 * Pitch limits in degrees: above 48 the box goes downward, below -60 it goes upward, and
	 * between them the horizontal facing decides.
	 */
	private static final int LOOK_DOWN_PITCH = 48;
	private static final int LOOK_UP_PITCH = -60;

	public ProcedureThMining18(ElementsAdditionalHammerMod instance) {
		super(instance, 158);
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
		if (heldItem.func_77973_b() == ItemObsidiandestructorhammer.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			float remaining = maxDamage - currentDamage;
			// With one use or none left, digging is cancelled whatever func_70093_af() returns, so
			// the last use is never spent.
			if (remaining <= 1.0F) {
				event.setCanceled(true);
				return;
			}
			// The area path needs at least 125 uses left, the largest cost a full 5x5x5 box can
			// charge. With 100 left, only digging with func_70093_af() true, the single-block
			// path, is still allowed.
			if (!player.func_70093_af() && remaining < 125.0F) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * A missing required key ends the call with no effect; event is optional and is cancelled only
	 * when it is a BlockEvent.BreakEvent of a block this class breaks; for any other block the call
	 * does nothing.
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
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemObsidiandestructorhammer.block)
			return;
		// The original break is cancelled only for a target that passes the checks in
		// breakSingleBlock and breakBlockIfValid; any other target is left to the game.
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
		// This branch charges its own single point of damage inside breakSingleBlock and returns
		// before the bulk charge.
		if (player.func_70093_af()) {
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
			return;
		}
		int durabilityCost = breakAreaOriented(world, x, y, z, player);
		if (durabilityCost > 0 && !player.field_71075_bZ.field_75098_d) {
			int newDamage = heldItem.func_77952_i() + durabilityCost;
			// Clamp: with max 1000, damage 950 and cost 60, the sum 1010 is stored as 999, leaving
			// the stack one use short of its maximum.
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				heldItem.func_77964_b(heldItem.func_77958_k() - 1);
			}
		}
	}

	/**
	 * Checks for canHammerBreak, material Material.field_151576_e, a non-air block and a
	 * non-negative func_185887_b value. Drops and one point of damage happen only when
	 * field_75098_d is false, but the block is cleared in either case.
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
	 * Picks an inclusive box from the player's pitch and facing, breaks each qualifying block in
	 * it and returns the count, which executeProcedure charges as damage.
	 */
	private static int breakAreaOriented(World world, int centerX, int centerY, int centerZ, EntityPlayer player) {
		float pitch = player.field_70125_A;
		EnumFacing facing = player.func_174811_aO();
		int startX, endX, startY, endY, startZ, endZ;
		// Looking steeply down: x and z span the centre ±2, and y runs from centerY - 4 to
		// centerY, so target y 64 clears 60 to 64.
		if (pitch > LOOK_DOWN_PITCH) {
			startX = centerX - RANGE;
			endX = centerX + RANGE;
			startY = centerY - RANGE - 2;
			endY = centerY;
			startZ = centerZ - RANGE;
			endZ = centerZ + RANGE;
		} else if (pitch < LOOK_UP_PITCH) {
			startX = centerX - RANGE;
			endX = centerX + RANGE;
			startY = centerY;
			endY = centerY + RANGE + 2;
			startZ = centerZ - RANGE;
			endZ = centerZ + RANGE;
		} else {
			// Between the pitch limits the box reaches 4 blocks past the target along the facing,
			// with the other two axes at ±2; NORTH at z 10 spans z 6 to 10. Any other facing
			// breaks nothing and returns 0.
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
		// At most 5 × 5 × 5 = 125 positions qualify, which matches the threshold in onBreakSpeed.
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
	 * Returns true only when the block was removed, so the loop can count it; unlike
	 * breakSingleBlock, it applies no damage itself.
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
	 * Forwards every player break to executeProcedure, which filters by held item; the coordinates
	 * are stored boxed as Integer to match the casts there.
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
