package net.mcreator.additionalhammer.procedure;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazuliimpacthammer;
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
 * Молот из лазурита (ItemLapislazuliimpacthammer)
 *
 * - onBreakSpeed: отменяет добычу, если прочность почти исчерпана
 *   (без Shift - если осталось меньше 27)
 * - onBlockBreak: с Shift ломает один блок, иначе куб 3x3x3,
 *   смещённый на блок по направлению взгляда
 */
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining8 extends ElementsAdditionalHammerMod.ModElement {

	public ProcedureThMining8(ElementsAdditionalHammerMod instance) {
		// The number passed to super is this element's sort id; the neighbouring elements use 149
		// and 141, so it must not collide with them.
		super(instance, 148);
	}

	/**
	 * Проверяет, может ли молот сломать этот блок
	 */
	private static boolean canHammerBreak(Block block, net.minecraft.block.state.IBlockState state) {
		// Запрет ломать бедрок
		if (block == Blocks.field_150357_h) return false;

		int harvestLevel = block.getHarvestLevel(state);
		// A negative harvest level means the block needs no specific tool, so any block without
		// that requirement passes.
		if (harvestLevel < 0) return true; // Блоки без требования инструмента
		return harvestLevel <= 2; // Уровень 2 = IRON
	}

	@SubscribeEvent
	public void onBreakSpeed(net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event) {
		EntityPlayer player = event.getEntityPlayer();
		if (player == null) return;

		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() != ItemLapislazuliimpacthammer.block) return;

		int currentDamage = heldItem.func_77952_i();
		int maxDamage = heldItem.func_77958_k();
		// Remaining durability points; e.g. max 500 with damage 480 gives 20.
		float remainingDurability = maxDamage - currentDamage;

		// At one point left or less, all mining is cancelled, so the hammer stops before the stack
		// would break.
		if (remainingDurability <= 1.0f) {
			event.setCanceled(true);
			return;
		}

		// Without sneaking, an area swing needs at least 27 points left; sneaking still allows
		// single-block mining down to 2.
		if (!player.func_70093_af() && remainingDurability < 27.0f) {
			event.setCanceled(true);
		}
	}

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
		if (heldItem.func_77973_b() != ItemLapislazuliimpacthammer.block) return;

		// БЛОКИРУЕМ СТАНДАРТНОЕ СОБЫТИЕ
		if (dependencies.get("event") instanceof net.minecraftforge.event.world.BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			net.minecraft.block.state.IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != net.minecraft.block.material.Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			((net.minecraftforge.event.world.BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
		}
		// The standard break is cancelled on both sides before this return, so the client never
		// removes the block itself; only the server breaks blocks.
		if (world.field_72995_K) return;

		if (player.func_70093_af()) {
			// Shift: ломаем только один блок - перед собой
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
		} else {
			// Обычное ломание: куб 3x3x3, смещённый на блок по направлению взгляда
			breakAreaOriented(world, x, y, z, player, heldItem);
		}
	}

	/**
	 * ОДИНОЧНОЕ ЛОМАНИЕ - только выбранный блок (для Shift)
	 */
	private static void breakSingleBlock(net.minecraft.world.World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();

		if (canHammerBreak(block, state) && state.func_185904_a() == net.minecraft.block.material.Material.field_151576_e
				&& !block.isAir(state, world, pos) && state.func_185887_b(world, pos) >= 0) {
			if (!player.field_71075_bZ.field_75098_d) {
				// Drops are spawned only outside creative mode; the block is removed in both
				// cases.
				block.func_176226_b(world, pos, state, 0);
				// Single breaks wear the tool through the normal damage call, unlike the area
				// path, which sets damage directly.
				tool.func_77972_a(1, player);
			}
			world.func_175698_g(pos);
		}
	}

	/**
	 * ОРИЕНТИРОВАННОЕ ЛОМАНИЕ - куб 3x3x3, смещённый на блок по направлению взгляда
	 */
	private static void breakAreaOriented(net.minecraft.world.World world, int centerX, int centerY, int centerZ, EntityPlayer player, ItemStack tool) {
		float pitch = player.field_70125_A;
		net.minecraft.util.EnumFacing facing = player.func_174811_aO();

		// Определяем направление смотрения для ориентации массива
		int offsetX = 0, offsetY = 0, offsetZ = 0;

		// Если смотрим вниз - массив смотрит вниз (ломаем под собой)
		if (pitch > 48.0f) {
			// Offsets shift the cube's centre one block away from the player, so the targeted
			// block sits on the cube's near face rather than in its middle.
			offsetY = -1;
		}
		// Если смотрим вверх - массив смотрит вверх
		else if (pitch < -60.0f) {
			offsetY = 1;
		}
		// Иначе - массив ориентирован по горизонтальному направлению
		else {
			// UP and DOWN have no case here; with the pitch between -60 and 48 only horizontal
			// facings are expected, so no offset applies otherwise.
			switch (facing) {
				case NORTH: offsetZ = -1; break;
				case SOUTH: offsetZ = 1; break;
				case WEST: offsetX = -1; break;
				case EAST: offsetX = 1; break;
			}
		}

		// Counts blocks broken outside creative mode; up to 27 for the full cube.
		int durabilityCost = 0;

		// Массив 3x3x3 относительно центра (1 блок перед тобой)
		for (int aoeX = -1; aoeX <= 1; aoeX++) {
			for (int aoeY = -1; aoeY <= 1; aoeY++) {
				for (int aoeZ = -1; aoeZ <= 1; aoeZ++) {
					// The cube spans centre plus offset, minus one to plus one on each axis, e.g.
					// looking east from x=10 covers x 10 to 12.
					BlockPos targetPos = new BlockPos(
							centerX + offsetX + aoeX,
							centerY + offsetY + aoeY,
							centerZ + offsetZ + aoeZ
					);

					net.minecraft.block.state.IBlockState state = world.func_180495_p(targetPos);
					Block block = state.func_177230_c();

					if (canHammerBreak(block, state) && state.func_185904_a() == net.minecraft.block.material.Material.field_151576_e
							&& !block.isAir(state, world, targetPos) && state.func_185887_b(world, targetPos) >= 0) {

						if (!player.field_71075_bZ.field_75098_d) {
							block.func_176226_b(world, targetPos, state, 0);
							durabilityCost++;
						}
						world.func_175698_g(targetPos);
					}
				}
			}
		}

		// Небольшой wear & tear при массиве
		if (durabilityCost > 0 && !player.field_71075_bZ.field_75098_d) {
			int currentDmg = tool.func_77952_i();
			// Проверяем что не сломаем молот
			if (currentDmg + durabilityCost < tool.func_77958_k()) {
				tool.func_77964_b(currentDmg + durabilityCost);
			} else {
				// Оставляем 1 прочность
				tool.func_77964_b(tool.func_77958_k() - 1);
			}
		}
	}

	@SubscribeEvent
	public void onBlockBreak(net.minecraftforge.event.world.BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent) return;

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
		MinecraftForge.EVENT_BUS.register(this);
	}
}
