/*
 * Handles block breaking with the emerald reinforced hammer item. onBreakSpeed cancels mining once
 * too little durability is left, and the threshold is lower while sneaking. onBlockBreak packs the
 * break event into a dependency map for executeProcedure. When the struck block qualifies,
 * executeProcedure cancels the game's own break. On the server side it then removes either that
 * single block, when sneaking, or a flat 5x5 plane chosen by pitch and facing. Area breaking
 * counts the removed blocks through breakBlockIfValid and charges that many damage points at the
 * end, never letting damage reach the maximum.
 */
package net.mcreator.additionalhammer.procedure;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemEmeraldreinforcedhammer;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Изумрудный усиленный молот (ItemEmeraldreinforcedhammer)
 *
 * - onBreakSpeed: отменяет добычу, если прочность почти исчерпана
 *   (без Shift - если осталось меньше 25)
 * - onBlockBreak: с Shift ломает один блок, иначе плоскость 5x5
 *   по направлению взгляда
 */
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining9 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * canHammerBreak accepts blocks whose harvest level is at most this value.
	 */
	private static final int HARVEST_LEVEL = 3; // DIAMOND level
	/**
	 * Added on both sides of the centre, so each spanned axis runs from centre-2 to centre+2,
	 * which is five blocks.
	 */
	private static final int AREA_RANGE = 2; // 5x5 plane
	/**
	 * If pitch is above LOOK_DOWN_PITCH or below LOOK_UP_PITCH, the plane lies flat (XZ).
	 * Otherwise it stands upright.
	 */
	private static final int LOOK_DOWN_PITCH = 48;
	private static final int LOOK_UP_PITCH = -60;

	public ProcedureThMining9(ElementsAdditionalHammerMod instance) {
		super(instance, 149);
	}

	/**
	 * Check if hammer can break the block
	 */
	private static boolean canHammerBreak(Block block, net.minecraft.block.state.IBlockState state) {
		// Запрет ломать бедрок
		if (block == Blocks.field_150357_h) return false;

		int harvestLevel = block.getHarvestLevel(state);
		// A negative harvest level passes, as does any level up to HARVEST_LEVEL. Bedrock is
		// already refused before the level is read.
		return harvestLevel < 0 || harvestLevel <= HARVEST_LEVEL;
	}

	@SubscribeEvent
	public void onBreakSpeed(net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event) {
		EntityPlayer player = event.getEntityPlayer();
		if (player == null) return;

		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemEmeraldreinforcedhammer.block) return;

		int currentDamage = heldItem.func_77952_i();
		int maxDamage = heldItem.func_77958_k();
		// For example, max 500 with damage 490 leaves 10, which cancels non-sneaking mining below.
		float remainingDurability = maxDamage - currentDamage;

		// At 1 point or less, mining is cancelled whether or not the player sneaks.
		if (remainingDurability <= 1.0f) {
			event.setCanceled(true);
			return;
		}

		// Without sneaking, at least 25 points are needed. A sneaking player can keep single-block
		// mining down to 2 points.
		if (!player.func_70093_af() && remainingDurability < 25.0f) {
			event.setCanceled(true);
		}
	}

	/**
	 * Expects keys entity, world, x, y, z and optionally event. It returns silently if any of the
	 * first five is missing, and x, y, z must be Integers.
	 */
	public static void executeProcedure(java.util.Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null || dependencies.get("world") == null
				|| dependencies.get("x") == null || dependencies.get("y") == null
				|| dependencies.get("z") == null)
			return;

		Entity entity = (Entity) dependencies.get("entity");
		net.minecraft.world.World world = (net.minecraft.world.World) dependencies.get("world");

		if (!(entity instanceof EntityPlayer)) return;
		EntityPlayer player = (EntityPlayer) entity;

		int x = (Integer) dependencies.get("x");
		int y = (Integer) dependencies.get("y");
		int z = (Integer) dependencies.get("z");

		ItemStack heldItem = player.func_184614_ca();
		// With any other item nothing happens and the event is left untouched.
		if (heldItem.func_77973_b() != ItemEmeraldreinforcedhammer.block) return;

		// БЛОКИРУЕМ СТАНДАРТНОЕ СОБЫТИЕ
		if (dependencies.get("event") instanceof net.minecraftforge.event.world.BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			net.minecraft.block.state.IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			// The event is cancelled only for a block that passes the same tests the break methods
			// use. From then on this code is the only thing that removes it.
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != net.minecraft.block.material.Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			((net.minecraftforge.event.world.BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
		}
		// The client-side world stops here after cancelling, so blocks are only removed and
		// dropped on the server.
		if (world.field_72995_K) return;

		// Sneaking removes just the struck block. Otherwise the whole oriented plane is processed.
		if (player.func_70093_af()) {
			// Shift: ломаем только один блок - перед собой
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
		} else {
			// Обычное ломание: плоскость 5x5 по направлению взгляда
			breakAreaOriented(world, x, y, z, player, heldItem);
		}
	}

	/**
	 * ОДИНОЧНОЕ ЛОМАНИЕ - только выбранный блок (для Shift)
	 */
	private static void breakSingleBlock(net.minecraft.world.World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();

		// A block qualifies only if it is not bedrock, is within the harvest level, has rock
		// material, is not air and has non-negative hardness.
		if (canHammerBreak(block, state) && state.func_185904_a() == net.minecraft.block.material.Material.field_151576_e
				&& !block.isAir(state, world, pos) && state.func_185887_b(world, pos) >= 0) {
			// In creative mode the block is removed with no drops and no tool wear.
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
				// The single break costs 1 point through the stack's own damage call with the
				// player. The area path instead writes the damage value directly.
				tool.func_77972_a(1, player);
			}
			world.func_175698_g(pos);
		}
	}

	/**
	 * ОРИЕНТИРОВАННОЕ ЛОМАНИЕ - 5x5 плоскость по направлению взгляда
	 */
	private static void breakAreaOriented(net.minecraft.world.World world, int centerX, int centerY, int centerZ, EntityPlayer player, ItemStack tool) {
		float pitch = player.field_70125_A;
		net.minecraft.util.EnumFacing facing = player.func_174811_aO();

		// Определяем ориентацию плоскости 5x5
		int minX, maxX, minY, maxY, minZ, maxZ;

		// For example, pitch 50 exceeds 48 and gives a flat 5x5 layer at the struck block's
		// height, covering x and z from centre-2 to centre+2.
		if (pitch > LOOK_DOWN_PITCH || pitch < LOOK_UP_PITCH) {
			// Смотрим вниз/вверх - плоскость XZ (5x5 на высоте)
			minX = centerX - AREA_RANGE;
			maxX = centerX + AREA_RANGE;
			minZ = centerZ - AREA_RANGE;
			maxZ = centerZ + AREA_RANGE;
			minY = centerY;
			maxY = centerY;
		} else {
			// Горизонтальный взгляд - плоскость по направлению
			if (facing == net.minecraft.util.EnumFacing.NORTH || facing == net.minecraft.util.EnumFacing.SOUTH) {
				// Север-юг: плоскость XY
				minX = centerX - AREA_RANGE;
				maxX = centerX + AREA_RANGE;
				minY = centerY - AREA_RANGE;
				maxY = centerY + AREA_RANGE;
				// Facing north or south holds Z fixed. For example, centre (10,64,-5) covers x
				// 8..12 and y 62..66 at z -5, which is 25 positions.
				minZ = centerZ;
				maxZ = centerZ;
			} else {
				// Восток-запад: плоскость YZ
				minX = centerX;
				// Any facing other than north or south, so east or west, holds X fixed and spans Y
				// and Z.
				maxX = centerX;
				minY = centerY - AREA_RANGE;
				maxY = centerY + AREA_RANGE;
				minZ = centerZ - AREA_RANGE;
				maxZ = centerZ + AREA_RANGE;
			}
		}

		// Counts every block actually removed. It is charged only for non-creative players.
		int durabilityCost = 0;

		// Ломаем плоскость 5x5
		for (int bx = minX; bx <= maxX; bx++) {
			for (int by = minY; by <= maxY; by++) {
				for (int bz = minZ; bz <= maxZ; bz++) {
					BlockPos targetPos = new BlockPos(bx, by, bz);

					// Each position is tested on its own, so air or non-rock blocks in the plane
					// are skipped and not counted.
					if (breakBlockIfValid(world, targetPos, player)) {
						durabilityCost++;
					}
				}
			}
		}

		// Небольшой wear & tear при массиве
		if (durabilityCost > 0 && !player.field_71075_bZ.field_75098_d) {
			int currentDmg = tool.func_77952_i();
			// For example, damage 100 plus 20 removed against max 500 sets 120. If max were 110
			// instead, damage becomes 109.
			if (currentDmg + durabilityCost < tool.func_77958_k()) {
				tool.func_77964_b(currentDmg + durabilityCost);
			} else {
				// Damage is capped one below the maximum, leaving 1 point, and onBreakSpeed then
				// cancels any further mining.
				tool.func_77964_b(tool.func_77958_k() - 1);
			}
		}
	}

	/**
	 * ПРОВЕРКА И ЛОМАНИЕ БЛОКА
	 */
	private static boolean breakBlockIfValid(net.minecraft.world.World world, BlockPos pos, EntityPlayer player) {
		// On the client-side world nothing is broken and the position is not counted.
		if (world.field_72995_K) return false;

		net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();

		if (canHammerBreak(block, state) && state.func_185904_a() == net.minecraft.block.material.Material.field_151576_e
				&& !block.isAir(state, world, pos) && state.func_185887_b(world, pos) >= 0) {
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
			}
			world.func_175698_g(pos);
			// Returning true after removal is what makes the caller charge one damage point per
			// block.
			return true;
		}
		return false;
	}

	@SubscribeEvent
	public void onBlockBreak(net.minecraftforge.event.world.BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		// Events without a player, and any raised while the shared postingBreakEvent flag is set,
		// are ignored.
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent) return;

		// The map keys match what executeProcedure reads. The event itself is passed so it can be
		// cancelled.
		java.util.HashMap<String, Object> dependencies = new java.util.HashMap<>();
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
		// Without this registration on the Forge bus, neither @SubscribeEvent handler would
		// receive events.
		MinecraftForge.EVENT_BUS.register(this);
	}
}
