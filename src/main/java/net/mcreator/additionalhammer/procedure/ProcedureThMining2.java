/*
 * Turns a block break made while holding ItemTheobsidianhammer into a 3x3 break. onBlockBreak
 * passes the event to executeProcedure as a map. executeProcedure cancels the original break, then
 * either breaks only the target through breakSingleBlock when func_70093_af() is true, or breaks
 * the target plus its eight neighbours in the plane facing the player through breakBlockSafe,
 * charging one damage per removed block at the end. onBreakSpeed refuses digging when fewer uses
 * remain than that charge can reach.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemTheobsidianhammer;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

// 3x3 mining for the obsidian hammer, with durability protection
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining2 extends ElementsAdditionalHammerMod.ModElement {
	/**
	 * canHammerBreak lets through harvest levels 0 to 3 and any negative level.
	 */
	private static final int HARVEST_LEVEL = 3;

	public ProcedureThMining2(ElementsAdditionalHammerMod instance) {
		super(instance, 131);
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
		if (heldItem.func_77973_b() == ItemTheobsidianhammer.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			float remaining = maxDamage - currentDamage;
			// One use or fewer left blocks digging on every path.
			if (remaining <= 1.0F) {
				event.setCanceled(true);
				return;
			}
			// Nine is the most a 3x3 break can charge; with 8 uses left, only the single-block
			// path with func_70093_af() true can still dig.
			if (!player.func_70093_af() && remaining < 9.0F) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * Requires entity, world, x, y and z; the optional event is cancelled only when it is a
	 * BlockEvent.BreakEvent of a block this class breaks; for any other block the call does nothing.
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
		// The casts expect Integer values, as onBlockBreak stores them.
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemTheobsidianhammer.block)
			return;
		// Cancelled before any further check, and only when breakBlockSafe and breakSingleBlock
		// accept the target; any other target is left to the game.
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
		if (player.func_70093_af()) {
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
			return;
		}
		// The plane is chosen from the distances between the point (field_70165_t, field_70163_u +
		// func_70047_e(), field_70161_v) and the target's centre.
		double playerX = entity.field_70165_t;
		double playerY = entity.field_70163_u + entity.func_70047_e();
		double playerZ = entity.field_70161_v;
		double blockCenterX = x + 0.5;
		double blockCenterY = y + 0.5;
		double blockCenterZ = z + 0.5;
		double diffX = Math.abs(playerX - blockCenterX);
		double diffY = Math.abs(playerY - blockCenterY);
		double diffZ = Math.abs(playerZ - blockCenterZ);
		int blocksBroken = 0;
		BlockPos centerPos = new BlockPos(x, y, z);
		// The target is tried first, so it is counted once and each loop skips the zero offset.
		if (breakBlockSafe(world, centerPos, player, heldItem)) {
			blocksBroken++;
		}
		// Largest vertical distance selects the flat XZ ring; otherwise a larger X distance
		// selects the YZ plane, and anything else the XY plane. Target (3, 64, 0) with point (0.5,
		// 65.6, 0.3) gives diffX 3.0, diffY 1.1 and diffZ 0.2, so the plane at x 3 is cleared;
		// equal diffX and diffZ fall to XY.
		if (diffY > diffX && diffY > diffZ) {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dz == 0)
						continue;
					BlockPos targetPos = new BlockPos(x + dx, y, z + dz);
					if (breakBlockSafe(world, targetPos, player, heldItem)) {
						blocksBroken++;
					}
				}
			}
		} else if (diffX > diffZ) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dz == 0 && dy == 0)
						continue;
					BlockPos targetPos = new BlockPos(x, y + dy, z + dz);
					if (breakBlockSafe(world, targetPos, player, heldItem)) {
						blocksBroken++;
					}
				}
			}
		} else {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if (dx == 0 && dy == 0)
						continue;
					BlockPos targetPos = new BlockPos(x + dx, y + dy, z);
					if (breakBlockSafe(world, targetPos, player, heldItem)) {
						blocksBroken++;
					}
				}
			}
		}
		// One charge for all removed blocks (at most 9), skipped when field_75098_d is set: max
		// 100, damage 95 and 9 broken give 104, which is stored as 99.
		if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d) {
			int newDamage = heldItem.func_77952_i() + blocksBroken;
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				heldItem.func_77964_b(heldItem.func_77958_k() - 1);
			}
		}
	}

	/**
	 * The single-block path damages through func_77972_a(1, player), then pulls the damage back to
	 * max - 1 if it reached the maximum.
	 */
	private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		if (canHammerBreak(block, state) && state.func_185904_a() == Material.field_151576_e
				&& !block.isAir(state, world, pos) && state.func_185887_b(world, pos) >= 0.0F) {
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
				tool.func_77972_a(1, player);
				if (tool.func_77952_i() >= tool.func_77958_k()) {
					tool.func_77964_b(tool.func_77958_k() - 1);
				}
			}
			world.func_175698_g(pos);
		}
	}

	/**
	 * Returns true only when the block was removed, so executeProcedure can count it; tool damage
	 * is left to the caller.
	 */
	private static boolean breakBlockSafe(World world, BlockPos pos, EntityPlayer player, ItemStack heldItem) {
		if (world.field_72995_K)
			return false;
		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		if (canHammerBreak(block, state) && state.func_185904_a() == Material.field_151576_e
				&& state.func_185887_b(world, pos) >= 0.0F) {
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
			}
			world.func_175698_g(pos);
			return true;
		}
		return false;
	}

	/**
	 * Forwards every player break to executeProcedure, which checks the held item itself.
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
		// Neither @SubscribeEvent method receives events until this registration runs.
		MinecraftForge.EVENT_BUS.register(this);
	}
}
