/*
 * Turns breaking a rock block while holding ItemLapislazulireinforcedhammer into a hammer break.
 * onBlockBreak packs the event into a dependency map, and executeProcedure cancels the vanilla
 * break when the struck block passes the same checks that are applied to each block. Then, only
 * where field_72995_K is false, it breaks that one block when sneaking, or otherwise a 25-block
 * layer picked from the player's pitch and facing. onBreakSpeed cancels mining when the hammer is
 * nearly worn out. When the player is not sneaking, it also cancels mining if the hammer has too
 * little durability left for a full area.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazulireinforcedhammer;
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
public class ProcedureThMining12 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * canHammerBreak accepts blocks that need level 2 or less, or that have no level set; a block
	 * that needs level 3 is refused.
	 */
	private static final int HARVEST_LEVEL = 2;
	private static final int AREA_RANGE = 2;
	/**
	 * A pitch above this, or below LOOK_UP_PITCH, selects the horizontal layer instead of an
	 * upright wall.
	 */
	private static final int LOOK_DOWN_PITCH = 48;
	private static final int LOOK_UP_PITCH = -60;

	public ProcedureThMining12(ElementsAdditionalHammerMod instance) {
		super(instance, 152);
	}

	/**
	 * A negative level means the block has no harvest level set, and such a block passes. One
	 * block type is refused before the level is read.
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
		if (held.func_77973_b() == ItemLapislazulireinforcedhammer.block) {
			int damage = held.func_77952_i();
			int maxDamage = held.func_77958_k();
			// Example: maxDamage 500 and damage 480 give remaining 20. That cancels a non-sneaking
			// break, which needs 25, but lets a sneaking one through.
			float remaining = maxDamage - damage;

			// With 1 or less left, mining stops in both modes. Area wear never raises damage past
			// maxDamage - 1, so a worn hammer ends up here.
			if (remaining <= 1f) {
				event.setCanceled(true);
				return;
			}
			boolean isSneaking = entity.func_70093_af();
			// 25 is the most blocks one area break can remove, since every orientation is 5 × 5 ×
			// 1, and each removed block costs one damage.
			if (!isSneaking && remaining < 25f)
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
		// These casts unbox the Integer values that onBlockBreak stores; a value of any other type
		// would throw ClassCastException.
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemLapislazulireinforcedhammer.block)
			return;
		// The vanilla break of a block this class breaks is cancelled, so all drops and wear come
		// from this class.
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
		// Cancelling happens on both sides, but breaking and wear happen only where field_72995_K
		// is false.
		if (world.field_72995_K)
			return;

		boolean isSneaking = player.func_70093_af();

		if (isSneaking) {
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
		} else {
			breakAreaOriented(world, x, y, z, player, heldItem);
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

		// When field_75098_d is set, drops and wear are skipped, but the block is still removed.
		if (!entity.field_71075_bZ.field_75098_d) {
			block.func_176226_b(world, blockPos, blockState, 0);
			// 破壊1ごとに耐久値1
			heldItem.func_77972_a(1, entity);
		}
		world.func_175698_g(blockPos);
	}

	private static void breakAreaOriented(World world, int x, int y, int z, EntityPlayer entity, ItemStack heldItem) {
		float pitch = entity.field_70125_A;
		EnumFacing facing = entity.func_174811_aO();

		int minX, maxX, minY, maxY, minZ, maxZ;

		// Example: pitch 70 is above 48, so the area spans x±2 and z±2 at the struck y. Pitch 0
		// facing north spans x±2 and y±2 at the struck z.
		if (pitch > LOOK_DOWN_PITCH || pitch < LOOK_UP_PITCH) {
			// 上下向き: 5×1×5
			minX = x - AREA_RANGE;
			maxX = x + AREA_RANGE;
			minZ = z - AREA_RANGE;
			maxZ = z + AREA_RANGE;
			minY = y;
			maxY = y;
		} else if (facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH) {
			// 東西向き: 5×5×1
			minX = x - AREA_RANGE;
			maxX = x + AREA_RANGE;
			minY = y - AREA_RANGE;
			maxY = y + AREA_RANGE;
			minZ = z;
			maxZ = z;
		} else {
			// 南北向き: 1×5×5
			minX = x;
			maxX = x;
			minY = y - AREA_RANGE;
			maxY = y + AREA_RANGE;
			minZ = z - AREA_RANGE;
			maxZ = z + AREA_RANGE;
		}

		// 範囲内のブロックを破壊
		int totalBlocksBroken = 0;
		// The struck block lies inside every box, so it is broken here after its vanilla break was
		// cancelled.
		for (int px = minX; px <= maxX; px++) {
			for (int py = minY; py <= maxY; py++) {
				for (int pz = minZ; pz <= maxZ; pz++) {
					BlockPos blockPos = new BlockPos(px, py, pz);
					if (breakBlockIfValid(world, blockPos, entity)) {
						totalBlocksBroken++;
					}
				}
			}
		}

		// 破壊数分の耐久を最後に一括適用
		if (totalBlocksBroken > 0 && !entity.field_71075_bZ.field_75098_d) {
			// Example: damage 490 of 500 plus 15 broken gives 505, so damage is set to 499 and the
			// stack keeps 1 point.
			int newDamage = heldItem.func_77952_i() + totalBlocksBroken;
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				heldItem.func_77964_b(heldItem.func_77958_k() - 1);
			}
		}
	}

	/**
	 * Returns true only when the block was removed, so the caller's count matches the wear to
	 * apply.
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
