/*
 * Gives the redstone-reinforced hammer a 5x5 area break, or a single-block break while sneaking,
 * limited to blocks with harvest level 2 or lower. onBlockBreak wraps the break event in a map for
 * executeProcedure. executeProcedure cancels the vanilla break and, on the server only, calls
 * breakSingleBlock or breakAreaOriented. The area path picks its plane from pitch first and
 * horizontal facing second, breaks every qualifying block, and charges the tool once for the
 * total. onBreakSpeed refuses digs that the remaining durability could not pay for.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstonereinforcedhammer;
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
public class ProcedureThMining11 extends ElementsAdditionalHammerMod.ModElement {
	// 採掘可能な最大採掘レベル
	private static final int HARVEST_LEVEL = 2;

	// 広域掘りの範囲（中心から2マス = 5x5の面）
	private static final int AREA_RANGE = 2;

	// Pitchの閾値（この範囲を外れたら水平面を掘る）
	// Minecraftの座標系：上=-Pitch、下=+Pitch
	private static final int LOOK_DOWN_PITCH = 48;   // Pitch +48度超 = プレイヤーが下を向いている = 水平面掘り
	/**
	 * Pitch between -60 and 48 inclusive selects a vertical wall; only beyond these limits is a
	 * horizontal layer dug.
	 */
	private static final int LOOK_UP_PITCH = -60; // Pitch -60度未満 = プレイヤーが上を向いている = 水平面掘り

	public ProcedureThMining11(ElementsAdditionalHammerMod instance) {
		super(instance, 151);
	}

	/**
	 * Bedrock never passes; a negative harvest level passes unconditionally, and otherwise level 2
	 * passes while 3 fails.
	 */
	private static boolean canHammerBreak(Block block, IBlockState blockState) {
		// ベドロックは破壊不可
		if (block == Blocks.field_150357_h)
			return false;
		int harvestLevel = block.getHarvestLevel(blockState);
		// 採掘レベル未設定（負の値）は無条件で破壊可能、それ以外はHARVEST_LEVEL以下なら破壊可能
		return harvestLevel < 0 || harvestLevel <= HARVEST_LEVEL;
	}

	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		EntityPlayer player = event.getEntityPlayer();
		if (player == null)
			return;
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() == ItemRedstonereinforcedhammer.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			// Remaining uses are max minus damage. Example: max 300 and damage 290 leave 10, below
			// 25, so only sneaking digs go ahead; at 1 or less nothing can be dug.
			float remainingDurability = maxDamage - currentDamage;
			// 耐久が残り1以下なら掘削全キャンセル
			if (remainingDurability <= 1.0f) {
				event.setCanceled(true);
				return;
			}
			// 広域掘りは耐久が25未満ならキャンセル
			if (!player.func_70093_af() && remainingDurability < 25.0f) {
				event.setCanceled(true);
			}
		}
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// Returns early if any key is missing; x, y and z are unboxed from Integer by the casts
		// below, so another type would throw ClassCastException.
		if (dependencies.get("entity") == null || dependencies.get("world") == null || dependencies.get("x") == null
				|| dependencies.get("y") == null || dependencies.get("z") == null)
			return;
		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		if (!(entity instanceof EntityPlayer))
			return;
		EntityPlayer player = (EntityPlayer) entity;
		int
				x = (int) dependencies.get("x"),
				y = (int) dependencies.get("y"),
				z = (int) dependencies.get("z");
		ItemStack heldItem = player.func_184614_ca();
		// メインハンドがレッドストーン強化ハンマーでなければ何もしない
		if (heldItem.func_77973_b() != ItemRedstonereinforcedhammer.block)
			return;
		// イベントをキャンセル（通常の破壊を停止）
		if (dependencies.get("event") instanceof BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			BlockEvent.BreakEvent breakEvent = (BlockEvent.BreakEvent) dependencies.get("event");
			// Cancelled before the side check, so the vanilla break is suppressed on both sides
			// and the block is removed only by the server-side code below.
			breakEvent.setCanceled(true);
		}
		// サーバー同期ガード: クライアント側では何もしない（サーバーで実行されるのを待つ）
		if (world.field_72995_K)
			return;
		if (player.func_70093_af()) {
			// スニークあり → 起点1マスのみ破壊
			BlockPos clickedPos = new BlockPos(x, y, z);
			breakSingleBlock(world, clickedPos, player, heldItem);
		} else {
			// スニーク無し → プレイヤーが向いている方向の5x5マスを破壊
			breakAreaOriented(world, x, y, z, player, heldItem);
		}
	}

	// スニーク破壊用：1マスのみ破壊
	private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		// Sneak path: the block must be rock material, not air, non-negative in hardness and
		// accepted by canHammerBreak.
		IBlockState blockState = world.func_180495_p(pos);
		Block block = blockState.func_177230_c();
		if (canHammerBreak(block, blockState) && blockState.func_185904_a() == Material.field_151576_e
				&& !block.isAir(blockState, world, pos)
				&& blockState.func_185887_b(world, pos) >= 0.0f) {
			if (!player.field_71075_bZ.field_75098_d) {
				// 幸運0でドロップし、1ダメージ消費
				block.func_176226_b(world, pos, blockState, 0);
				// Only outside creative mode: drops use fortune 0 and one damage is charged, while
				// the block becomes air in every mode.
				tool.func_77972_a(1, player);
			}
			world.func_175698_g(pos);
		}
	}

	// 広域破壊用：Pitchと向いている方向の両方を使って掘削面を決定
	// それにより5x5掘り（範囲変更可）するもの
	private static void breakAreaOriented(World world, int centerX, int centerY, int centerZ,
										  EntityPlayer player, ItemStack tool) {
		// プレイヤーのPitchを取得（-90=真上、+90=真下）
		float pitch = player.field_70125_A;

		// プレイヤーが向いている水平方向を取得
		EnumFacing facing = player.func_174811_aO();

		// XZ走査範囲をPitchと方向から決定（Y範囲はPitch優先の同様ロジック）
		int minX, maxX, minZ, maxZ, minY, maxY;

		// Pitch優先判定：上向き・下向きが大きい場合は水平面を掘削
		// 内部Pitch値：大きい値=下向き、負の値=上向き
		if (pitch > LOOK_DOWN_PITCH || pitch < LOOK_UP_PITCH) {
			// 水平面：X-Z平面（5x5x1の板状）※AREA_RANGE = 2
			minX = centerX - AREA_RANGE; maxX = centerX + AREA_RANGE;
			// Horizontal layer at centerY; for pitch 70 around (0, 40, 0) it spans X and Z from -2
			// to 2.
			minZ = centerZ - AREA_RANGE; maxZ = centerZ + AREA_RANGE;
			minY = centerY; maxY = centerY;
		} else if (facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH) {
			// 垂直面（北/南向き）：Y-X平面（5x5x1の壁状）
			// ※X/Y/Zranges=1の場合は3x3
			minX = centerX - AREA_RANGE; maxX = centerX + AREA_RANGE;
			// North or south facing fixes Z and spans X and Y, e.g. X -2..2 and Y 38..42 around
			// (0, 40, 0).
			minZ = centerZ; maxZ = centerZ;
			minY = centerY - AREA_RANGE; maxY = centerY + AREA_RANGE;
		} else {
			// 垂直面（東/西向き）：Y-Z平面（5x5x1の壁状）
			// ※X/Y/Zranges=1の場合は3x3
			minX = centerX; maxX = centerX;
			// East or west facing fixes X and spans Z and Y instead.
			minZ = centerZ - AREA_RANGE; maxZ = centerZ + AREA_RANGE;
			minY = centerY - AREA_RANGE; maxY = centerY + AREA_RANGE;
		}

		// 対象範囲を走査して破壊
		int blocksBroken = 0;
		// One axis range is a single value in every branch, so 25 positions are tested, the centre
		// included.
		for (int bx = minX; bx <= maxX; bx++) {
			for (int by = minY; by <= maxY; by++) {
				for (int bz = minZ; bz <= maxZ; bz++) {
					BlockPos targetPos = new BlockPos(bx, by, bz);
					if (breakBlockIfValid(world, targetPos, player)) {
						blocksBroken++;
					}
				}
			}
		}
		// 破壊数に応じて耐久を一括消費（クリエイティブは除外）
		if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d) {
			// Example: max 300, damage 280 and 25 broken blocks give 305, so damage is clamped to
			// 299 and one use remains.
			int newDamage = tool.func_77952_i() + blocksBroken;
			if (newDamage < tool.func_77958_k()) {
				tool.func_77964_b(newDamage);
			} else {
				tool.func_77964_b(tool.func_77958_k() - 1);
			}
		}
	}

	// ブロックが採掘可能かチェックして破壊
	private static boolean breakBlockIfValid(World world, BlockPos pos, EntityPlayer player) {
		// サーバーサイドのみ破壊処理を実行
		if (world.field_72995_K)
			return false;

		// The client test above makes this return false without reading the world, so client calls
		// never add to the count.
		IBlockState blockState = world.func_180495_p(pos);
		Block block = blockState.func_177230_c();

		// 空気・液体・ベドロックは除外
		// 採掘レベルが超過・破壊不可能なブロックはスキップ
		if (!canHammerBreak(block, blockState))
			return false;
		// Rock material alone already excludes air and liquids; the air and hardness checks
		// follow, and negative hardness marks unbreakable blocks.
		if (blockState.func_185904_a() != Material.field_151576_e)
			return false;
		if (block.isAir(blockState, world, pos))
			return false;
		if (blockState.func_185887_b(world, pos) < 0.0f)
			return false;

		// クリエイティブ以外は空気変換前にドロップを生成
		if (!player.field_71075_bZ.field_75098_d) {
			// Drops are made with fortune 0, and no damage is charged per block because the caller
			// charges the total.
			block.func_176226_b(world, pos, blockState, 0);
		}

		// ドロップ完了後に空気に変換
		world.func_175698_g(pos);
		return true; // 破壊成功を返す
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent)
			return;
		// Same keys executeProcedure reads; the event is included so the vanilla break can be
		// cancelled.
		Map<String, Object> $_dependencies = new HashMap<>();
		$_dependencies.put("x", event.getPos().func_177958_n());
		$_dependencies.put("y", event.getPos().func_177956_o());
		$_dependencies.put("z", event.getPos().func_177952_p());
		$_dependencies.put("world", event.getWorld());
		$_dependencies.put("entity", player);
		$_dependencies.put("event", event);

		executeProcedure($_dependencies);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		MinecraftForge.EVENT_BUS.register(this);
	}
}
