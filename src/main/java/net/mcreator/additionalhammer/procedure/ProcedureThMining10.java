/*
 * Gives the obsidian-reinforced hammer a 5x5 area break, or a single-block break while sneaking,
 * whenever the player breaks a block. onBlockBreak feeds the event to executeProcedure, which
 * cancels the vanilla break and, on the server only, hands off to breakSingleBlock or
 * breakAreaOriented. The area path picks a plane from the player's pitch and horizontal facing and
 * breaks each qualifying block through breakBlockIfValid. It then charges the tool once for the
 * count. onBreakSpeed blocks digging when too little durability is left for that charge.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemObsidianreinforcedhammer;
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
public class ProcedureThMining10 extends ElementsAdditionalHammerMod.ModElement {
	// 採掘可能な最大採掘レベル
	private static final int HARVEST_LEVEL = 3;

	// 広域掘りの範囲（中心から2マス = 5x5の面）
	private static final int AREA_RANGE = 2;

	// Pitchの閾値（この範囲を外れたら水平面を掘る）
	// Minecraftの座標系：上=-Pitch、下=+Pitch
	private static final int LOOK_DOWN_PITCH = 48;   // Pitch +48度超 = プレイヤーが下を向いている = 水平面掘り
	/**
	 * Pitches from -60 to 48 inclusive count as looking sideways and select a vertical wall; only
	 * pitches beyond either limit dig a horizontal layer.
	 */
	private static final int LOOK_UP_PITCH = -60; // Pitch -60度未満 = プレイヤーが上を向いている = 水平面掘り

	public ProcedureThMining10(ElementsAdditionalHammerMod instance) {
		super(instance, 150);
	}

	/**
	 * Bedrock is refused; any other block passes when its harvest level is negative (unset) or at
	 * most 3.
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
		if (heldItem.func_77973_b() == ItemObsidianreinforcedhammer.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			// Twenty-five equals the cells of one 5x5 plane, the most one area swing can charge.
			// With max 500 and damage 480 (20 left), only sneaking digs proceed, and 1 or less
			// left stops every dig.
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
		// A missing key ends the call silently; x, y and z must be Integers because the int casts
		// unbox them.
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
		// メインハンドが黒曜石強化ハンマーでなければ何もしない
		if (heldItem.func_77973_b() != ItemObsidianreinforcedhammer.block)
			return;
		// イベントがBreakEventなら通常の破壊をキャンセル
		if (dependencies.get("event") instanceof BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			// The cancel runs on both sides and before the side check, so vanilla does not remove
			// the block and the break code below handles it instead.
			BlockEvent.BreakEvent breakEvent = (BlockEvent.BreakEvent) dependencies.get("event");
			breakEvent.setCanceled(true);
		}
		// サーバー同期ガード: クライアント側では何もしない（サーバーで実行されるのを待つ）
		if (world.field_72995_K)
			return;
		// スニークあり → 起点1マスのみ破壊
		if (player.func_70093_af()) {
			BlockPos clickedPos = new BlockPos(x, y, z);
			breakSingleBlock(world, clickedPos, player, heldItem);
		}
		// スニーク無し → プレイヤーが向いている方向の5x5マスを破壊
		else {
			breakAreaOriented(world, x, y, z, player, heldItem);
		}
	}

	// スニーク破壊用：1マスのみ破壊
	private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		// Acts only on a rock-material, non-air block with non-negative hardness that passes
		// canHammerBreak. Outside creative mode it drops the block with fortune 0 and charges one
		// damage, and the position becomes air in every mode.
		IBlockState blockState = world.func_180495_p(pos);
		Block block = blockState.func_177230_c();
		// 岩ブロックかつ空気でなく、採掘条件を満たす場合のみ破壊
		if (canHammerBreak(block, blockState) && blockState.func_185904_a() == Material.field_151576_e
				&& !block.isAir(blockState, world, pos)
				&& blockState.func_185887_b(world, pos) >= 0.0f) {
			if (!player.field_71075_bZ.field_75098_d) {
				// 幸運0でドロップし、1ダメージ消費
				block.func_176226_b(world, pos, blockState, 0);
				tool.func_77972_a(1, player);
			}
			world.func_175698_g(pos);
		}
	}

	// 広域破壊用：Pitchと向いている方向の両方を使って掘削面を決定
	// onBlockBreakからは呼ばれない（executeProcedure内で直接呼ばれる1回のみ）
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
			// Example: pitch 50 is above 48 and pitch -70 is below -60, so both dig a
			// one-block-thick layer at centerY; around (10, 64, 10) that covers X and Z from 8 to
			// 12.
			minZ = centerZ - AREA_RANGE; maxZ = centerZ + AREA_RANGE;
			minY = centerY; maxY = centerY;
		} else if (facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH) {
			// 垂直面（北/南向き）：Y-X平面（5x5x1の壁状）
			// ※X/Y/Zranges=1の場合は3x3
			minX = centerX - AREA_RANGE; maxX = centerX + AREA_RANGE;
			// Facing north or south looks along Z, so Z stays fixed and the wall spans X and Y.
			// Pitch 30 facing south at (10, 64, 10) covers X 8..12, Y 62..66, Z 10.
			minZ = centerZ; maxZ = centerZ;
			minY = centerY - AREA_RANGE; maxY = centerY + AREA_RANGE;
		} else {
			// 垂直面（東/西向き）：Y-Z平面（5x5x1の壁状）
			// ※X/Y/Zranges=1の場合は3x3
			minX = centerX; maxX = centerX;
			// Facing east or west looks along X, so X is fixed and the wall spans Z and Y.
			minZ = centerZ - AREA_RANGE; maxZ = centerZ + AREA_RANGE;
			minY = centerY - AREA_RANGE; maxY = centerY + AREA_RANGE;
		}

		// 対象範囲を走査して破壊
		int blocksBroken = 0;
		// Each box has one axis of length one, so the loops test 25 positions, including the
		// centre that the cancelled event left in place.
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
			// Example: max 500, damage 490 and 25 broken blocks give 515, so damage is clamped to
			// 499, leaving one use.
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

		IBlockState blockState = world.func_180495_p(pos);
		Block block = blockState.func_177230_c();

		// 空気・液体・ベドロックは除外
		// 採掘レベルが超過・破壊不可能なブロックはスキップ
		if (!canHammerBreak(block, blockState))
			return false;
		// Only rock material passes, which already excludes air and liquids; a negative hardness,
		// as unbreakable blocks report, is rejected below.
		if (blockState.func_185904_a() != Material.field_151576_e)
			return false;
		if (block.isAir(blockState, world, pos))
			return false;
		if (blockState.func_185887_b(world, pos) < 0.0f)
			return false;

		// クリエイティブ以外は空気変換前にドロップを生成
		if (!player.field_71075_bZ.field_75098_d) {
			// Drops use fortune 0. No damage is charged here, because breakAreaOriented adds one
			// per true result after the scan.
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
		// The event goes in the map so executeProcedure can cancel the vanilla break.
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
		// Both @SubscribeEvent handlers receive events only after this registration.
		MinecraftForge.EVENT_BUS.register(this);
	}
}
