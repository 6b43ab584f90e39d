/*
 * Makes the emerald hammer break a 3x3 plane of rock blocks around the block the player breaks, or
 * only that block while sneaking. onBlockBreak puts the event's position, world, player and the
 * event itself into a map for executeProcedure. executeProcedure cancels the vanilla break and, on
 * the server, breaks the centre and the plane facing the player, then charges the tool once for
 * the total. onBreakSpeed stops digging when durability is too low, and preInit's bus registration
 * is what lets both handlers run.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemTheemeraldhammer;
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

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining extends ElementsAdditionalHammerMod.ModElement {
	// 掘削可能な最大採掘レベル
	private static final int HARVEST_LEVEL = 3;

	public ProcedureThMining(ElementsAdditionalHammerMod instance) {
		super(instance, 130);
	}

	/**
	 * Used by both break paths: bedrock is refused, and any other block passes when its harvest
	 * level is unset (negative) or at most 3; level 4 fails.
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
		if (heldItem.func_77973_b() == ItemTheemeraldhammer.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			// Because the damage clamps below stop at max minus one, a worn hammer ends with
			// exactly 1 left, and the first check then refuses all digging.
			float remainingDurability = maxDamage - currentDamage;
			// 耐久が残り1以下なら掘削全キャンセル
			if (remainingDurability <= 1.0f) {
				event.setCanceled(true);
				return;
			}
			// Nine is the most one 3x3 swing can charge. With max 100 and damage 95 (5 left), a
			// non-sneaking dig is cancelled but a sneaking single-block dig goes ahead.
			if (!player.func_70093_af() && remainingDurability < 9.0f) {
				event.setCanceled(true); // 広域掘りは耐久が9未満ならキャンセル
			}
		}
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key makes the call return without acting; x, y and z must hold Integer values,
		// since the int casts below unbox them and any other type throws ClassCastException.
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
		// メインハンドがエメラルドハンマーでなければ何もしない
		if (heldItem.func_77973_b() != ItemTheemeraldhammer.block)
			return;
		// イベントがBreakEventなら通常の破壊をキャンセル
		if (dependencies.get("event") instanceof BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			// The cancel happens on both sides and before the client check, so vanilla does not
			// remove the block; the breaking and drops below replace it.
			BlockEvent.BreakEvent breakEvent = (BlockEvent.BreakEvent) dependencies.get("event");
			breakEvent.setCanceled(true);
		}

		// サーバー同期ガード: クライアント側では何もしない（サーバーで実行されるのを待つ）
		if (world.field_72995_K)
			return;
		// スニーク掘り: その座標1ブロックのみ掘る
		if (player.func_70093_af()) {
			// The sneak path charges one damage per block inside breakSingleBlock instead of using
			// the batched charge at the end.
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
			return;
		}
		// 通常掘り: プレイヤーの目の位置とブロック中心の差から掘削面を決め、
		// その面の3x3を掘削する
		double playerX = entity.field_70165_t;
		// Eye height is added so the vertical distance is measured from the eyes, not the feet.
		double playerY = entity.field_70163_u + entity.func_70047_e(); // 目線の高さ
		double playerZ = entity.field_70161_v;
		double blockCenterX = x + 0.5, blockCenterY = y + 0.5, blockCenterZ = z + 0.5;
		// プレイヤーから見たブロック中心までの各軸単独距離
		double diffX = Math.abs(playerX - blockCenterX);
		double diffY = Math.abs(playerY - blockCenterY);
		double diffZ = Math.abs(playerZ - blockCenterZ);
		int blocksBroken = 0;
		// 起点ブロック（クリックした座標）
		BlockPos centerPos = new BlockPos(x, y, z);
		// The centre is broken first and counted like its neighbours. Example: eyes at (10.3,
		// 70.62, 5.0) and block (10, 68, 5) give distances 0.2, 2.12 and 0.5, so Y dominates and
		// the horizontal 3x3 is dug. On a tie between Y and X the X/Z test decides, and a tie
		// between X and Z selects the X-Y wall.
		if (breakBlockSafe(world, centerPos, player, heldItem))
			blocksBroken++;
		// 距離が一番大きい軸と直交する平面の3x3を掘る
		if (diffY > diffX && diffY > diffZ) {
			// Y軸方向から見ている（上か下を向いている）→ X-Z平面（水平3x3）
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					// Skips the centre, which was already handled above, so it is not counted
					// twice.
					if (dx == 0 && dz == 0)
						continue;
					BlockPos targetPos = new BlockPos(x + dx, y, z + dz);
					if (breakBlockSafe(world, targetPos, player, heldItem))
						blocksBroken++;
				}
			}
		} else if (diffX > diffZ) {
			// X軸方向から見ている（東か西を向いている）→ Y-Z平面（垂直3x3）
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dz == 0 && dy == 0)
						continue;
					BlockPos targetPos = new BlockPos(x, y + dy, z + dz);
					if (breakBlockSafe(world, targetPos, player, heldItem))
						blocksBroken++;
				}
			}
		} else {
			// Z軸方向から見ている（北か南を向いている）→ X-Y平面（垂直3x3）
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if (dx == 0 && dy == 0)
						continue;
					BlockPos targetPos = new BlockPos(x + dx, y + dy, z);
					if (breakBlockSafe(world, targetPos, player, heldItem))
						blocksBroken++;
				}
			}
		}
		// 破壊数に応じて耐久を一括消費（クリエイティブは除外）
		if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d) {
			// Example: max 250, damage 245 and 9 broken blocks give 254, which is not below 250,
			// so damage is set to 249, leaving one use.
			int newDamage = heldItem.func_77952_i() + blocksBroken;
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				// 耐久を超えそうな場合は耐久1でセーブ（アイテム消滅防止）
				heldItem.func_77964_b(heldItem.func_77958_k() - 1);
			}
		}
	}

	/**
	 * Breaks only a rock-material, non-air block with non-negative hardness that passes
	 * canHammerBreak. Outside creative mode it drops the block with fortune 0 and charges one
	 * damage, and in every mode the position becomes air.
	 */
	private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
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
				// Keeps the stored damage at or below max minus one, the same ceiling the area
				// path uses.
				if (tool.func_77952_i() >= tool.func_77958_k())
					tool.func_77964_b(tool.func_77958_k() - 1);
			}
			// 空気に変換
			world.func_175698_g(pos);
		}
	}

	// 広域掘り用の破壊（耐久は呼び出し側で一括消費）
	// 採掘可能かどうかを判定して破壊する
	private static boolean breakBlockSafe(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
		// Returns false on the client, so a call there breaks nothing and adds nothing to the
		// damage count.
		if (world.field_72995_K)
			return false;
		IBlockState blockState = world.func_180495_p(pos);
		Block block = blockState.func_177230_c();
		// 空気・液体・ベドロックは除外
		// 採掘レベルが超過・破壊不可能なブロックはスキップ
		if (!canHammerBreak(block, blockState))
			return false;
		// The rock-material test is what excludes air and liquids here; negative hardness, which
		// unbreakable blocks report, is refused next.
		if (blockState.func_185904_a() != Material.field_151576_e)
			return false;
		if (blockState.func_185887_b(world, pos) < 0.0f)
			return false;
		// クリエイティブ以外は空気変換前にドロップを生成
		if (!player.field_71075_bZ.field_75098_d) {
			// No damage is charged here; executeProcedure adds one for each true result after the
			// plane is done.
			block.func_176226_b(world, pos, blockState, 0);
		}
		// ドロップ処理完了後に空気に変換
		world.func_175698_g(pos);
		return true; // 破壊成功を返す（executeProcedure側で耐久計算に使用）
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent)
			return;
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
