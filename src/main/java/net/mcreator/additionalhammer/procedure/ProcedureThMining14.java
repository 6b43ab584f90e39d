/*
 * Turns breaking a rock block while holding ItemObsidianreinforcedimpacthammer into a hammer
 * break. onBlockBreak builds a dependency map, and executeProcedure cancels the vanilla break when
 * the struck block passes the checks applied to each block. Then, only where field_72995_K is
 * false, it breaks that block alone when sneaking, or otherwise a 75-block box reaching from it
 * toward where the player looks. Area wear is added once, as the number of blocks broken, and kept
 * below max damage. onBreakSpeed cancels mining when the remaining durability cannot cover the
 * chosen mode.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemObsidianreinforcedimpacthammer;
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

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining14 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Blocks that need level 3 or less, or that report a negative level meaning none is set, pass
	 * canHammerBreak.
	 */
	private static final int HARVEST_LEVEL = 3;
	private static final int LOOK_DOWN_PITCH = 48;
	private static final int LOOK_UP_PITCH = -60;

	public ProcedureThMining14(ElementsAdditionalHammerMod instance) {
		super(instance, 154);
	}

	/**
	 * One block type is refused before its harvest level is even read.
	 */
	private static boolean canHammerBreak(Block block, IBlockState state) {
		if (block == Blocks.field_150357_h)
			return false;
		int level = block.getHarvestLevel(state);
		return level < 0 || level <= HARVEST_LEVEL;
	}

	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		EntityPlayer entity = event.getEntityPlayer();
		if (entity == null)
			return;
		ItemStack held = entity.func_184614_ca();
		if (held.func_77973_b() == ItemObsidianreinforcedimpacthammer.block) {
			int damage = held.func_77952_i();
			int maxDamage = held.func_77958_k();
			float remaining = maxDamage - damage;

			// Example: maxDamage 1000 and damage 930 leave 70. That is above 1, so a sneaking
			// break goes ahead, but it is below 75, so a non-sneaking one is cancelled.
			if (remaining <= 1f) {
				event.setCanceled(true);
				return;
			}
			boolean isSneaking = entity.func_70093_af();
			// 75 is the size of every box that breakAreaOriented builds, and each removed block
			// costs one damage.
			if (!isSneaking && remaining < 75f)
				event.setCanceled(true);
		}
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing required key ends the call quietly. The "event" key is optional, and without
		// it no vanilla break is cancelled.
		if (dependencies.get("entity") == null || dependencies.get("world") == null || dependencies.get("x") == null || dependencies.get("y") == null || dependencies.get("z") == null) {
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		if (!(entity instanceof EntityPlayer))
			return;
		EntityPlayer player = (EntityPlayer) entity;
		// These casts unbox the Integer values that onBlockBreak stores; any other type would
		// throw ClassCastException.
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemObsidianreinforcedimpacthammer.block)
			return;
		// The vanilla break of a block this hammer breaks is cancelled before the side check, so
		// neither side runs it.
		if (dependencies.get("event") instanceof BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			// These are the same rock, harvest-level and hardness tests as breakBlockIfValid, so a
			// break is cancelled only when this class removes the block itself.
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			((BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
		}
		// Only the breaking and the wear are limited to where field_72995_K is false.
		if (world.field_72995_K)
			return;

		boolean isSneaking = player.func_70093_af();

		if (isSneaking) {
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
		} else {
			int totalBlocksBroken = breakAreaOriented(world, x, y, z, player);
			// Wear is skipped when field_75098_d is set, even though blocks were still removed.
			if (totalBlocksBroken > 0 && !player.field_71075_bZ.field_75098_d) {
				int newDamage = heldItem.func_77952_i() + totalBlocksBroken;
				// Example: damage 950 of 1000 plus 75 broken gives 1025, so damage is set to 999,
				// leaving 1 point, which onBreakSpeed treats as worn out.
				if (newDamage < heldItem.func_77958_k()) {
					heldItem.func_77964_b(newDamage);
				} else {
					heldItem.func_77964_b(heldItem.func_77958_k() - 1);
				}
			}
		}
	}

	private static void breakSingleBlock(World world, BlockPos blockPos, EntityPlayer entity, ItemStack heldItem) {
		IBlockState blockState = world.func_180495_p(blockPos);
		Block block = blockState.func_177230_c();

		if (!canHammerBreak(block, blockState))
			return;
		if (blockState.func_185904_a() != Material.field_151576_e)
			return;
		if (block.isAir(blockState, world, blockPos))
			return;
		if (blockState.func_185887_b(world, blockPos) < 0)
			return;

		if (!entity.field_71075_bZ.field_75098_d) {
			block.func_176226_b(world, blockPos, blockState, 0);
			// Single breaks use the same clamp: at damage 999 of 1000, the new value 1000 is not
			// below the max, so damage stays at 999.
			int newDamage = heldItem.func_77952_i() + 1;
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				heldItem.func_77964_b(heldItem.func_77958_k() - 1);
			}
		}
		world.func_175698_g(blockPos);
	}

	private static int breakAreaOriented(World world, int x, int y, int z, EntityPlayer entity) {
		float pitch = entity.field_70125_A;
		EnumFacing facing = entity.func_174811_aO();
		int totalBlocksBroken = 0;

		int minX, maxX, minY, maxY, minZ, maxZ;

		// Looking down digs the struck layer and the two below it. Looking up digs it and the two
		// above. Each box is 5 × 3 × 5 = 75 blocks.
		if (pitch > LOOK_DOWN_PITCH) {
			minX = x - 2;
			maxX = x + 2;
			minY = y - 2;
			maxY = y;
			minZ = z - 2;
			maxZ = z + 2;
		} else if (pitch < LOOK_UP_PITCH) {
			minX = x - 2;
			maxX = x + 2;
			minY = y;
			maxY = y + 2;
			minZ = z - 2;
			maxZ = z + 2;
		} else {
			// At a level view the box is 5 high and 5 wide, and runs 3 deep toward the facing
			// direction. North is negative z, so NORTH covers z-2..z.
			minY = y - 2;
			maxY = y + 2;
			switch (facing) {
				case NORTH :
					minX = x - 2;
					maxX = x + 2;
					minZ = z - 2;
					maxZ = z;
					break;
				case SOUTH :
					minX = x - 2;
					maxX = x + 2;
					minZ = z;
					maxZ = z + 2;
					break;
				case WEST :
					minX = x - 2;
					maxX = x;
					minZ = z - 2;
					maxZ = z + 2;
					break;
				case EAST :
					minX = x;
					maxX = x + 2;
					minZ = z - 2;
					maxZ = z + 2;
					break;
				// Any facing other than the four horizontal ones breaks nothing and returns 0, so
				// no wear follows.
				default :
					return 0;
			}
		}

		// The struck block lies inside every box, so it is broken here after its vanilla break was
		// cancelled.
		for (int blockX = minX; blockX <= maxX; blockX++) {
			for (int blockY = minY; blockY <= maxY; blockY++) {
				for (int blockZ = minZ; blockZ <= maxZ; blockZ++) {
					BlockPos blockPos = new BlockPos(blockX, blockY, blockZ);
					if (breakBlockIfValid(world, blockPos, entity)) {
						totalBlocksBroken++;
					}
				}
			}
		}
		return totalBlocksBroken;
	}

	/**
	 * Returns true only when the block was removed, even without drops, so the caller's count
	 * drives the wear.
	 */
	private static boolean breakBlockIfValid(World world, BlockPos blockPos, EntityPlayer entity) {
		if (world.field_72995_K)
			return false;

		IBlockState blockState = world.func_180495_p(blockPos);
		Block block = blockState.func_177230_c();

		if (!canHammerBreak(block, blockState))
			return false;
		if (blockState.func_185904_a() != Material.field_151576_e)
			return false;
		if (block.isAir(blockState, world, blockPos))
			return false;
		if (blockState.func_185887_b(world, blockPos) < 0)
			return false;

		if (!entity.field_71075_bZ.field_75098_d) {
			block.func_176226_b(world, blockPos, blockState, 0);
		}
		world.func_175698_g(blockPos);
		return true;
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		// While ProcedureUniversalHammerHandlerAdd.postingBreakEvent is true, break events are
		// left alone.
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent)
			return;
		Map<String, Object> dependencies = new HashMap<>();
		// Coordinates go in as boxed ints, which is the type the (int) casts in executeProcedure
		// need.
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
		// Registering here is what lets onBreakSpeed and onBlockBreak receive events; without it,
		// neither handler runs.
		MinecraftForge.EVENT_BUS.register(this);
	}
}
