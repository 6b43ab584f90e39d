/*
 * Plays breaks through HammerGame and checks what each hammer mines: the area and depth of each
 * kind, which way the layers go for a given look, which blocks it leaves, the drops and
 * experience, silk touch, a listener's refusal, the server-only takeover, sneaking and a used-up
 * hammer. Most tests build a fresh game, fill it with stoneCube, hold a hammer, break the block at
 * the origin, and compare the positions gone with an expected box.
 */
package net.mcreator.additionalhammer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

class AreaMiningTest {
	/** The box from (x0, y0, z0) to (x1, y1, z1), in any order. */
	static Set<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
		Set<BlockPos> box = new HashSet<>();
		// Normalising with min and max lets a test write the far layer first, as in box(-1, 0, -1,
		// 1, -2, 1) for layers going down.
		for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
			for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
				for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++)
					box.add(new BlockPos(x, y, z));
		return box;
	}

	@Test
	void eachKindMinesItsAreaInLayersAwayFromThePlayer() throws Exception {
		// Each row gives a hammer id, its radius r and its depth in layers. For example,
		// red_stone_hammer with r 1 and depth 1 mines 3 by 3 by 1 = 9 blocks, and
		// redstonedestructorhammer with r 2 and depth 5 mines 5 by 5 by 5 = 125.
		Object[][] kinds = {{"red_stone_hammer", 1, 1}, {"redstoneimpacthammer", 1, 3}, {"redstonereinforcedhammer", 2, 1},
				{"redstonereinforcedimpacthammer", 2, 3}, {"redstonedestructorhammer", 2, 5}};
		for (Object[] kind : kinds) {
			HammerGame game = new HammerGame();
			game.stoneCube(6);
			ItemStack hammer = game.hold((String) kind[0], 0);
			int r = (Integer) kind[1], depth = (Integer) kind[2];
			assertTrue(game.breakBlock(0, 0, 0), "the hammer takes the break over");
			// Layers start at the struck block's z = 0 and run toward negative z, so depth 3 spans
			// z 0, -1 and -2.
			Set<BlockPos> expected = box(-r, -r, 0, r, r, 1 - depth);
			assertEquals(expected, new HashSet<>(game.gone(6)), (String) kind[0]);
			assertEquals(expected.size(), hammer.func_77952_i(), "one damage a block");
			assertEquals(expected.size(), game.world.drops.size(), "one stack a block");
		}
	}

	@Test
	void layersGoDownUpOrAlongTheFacing() throws Exception {
		// The table pins the thresholds: pitch 49 mines downward but 48 stays along the facing,
		// and -61 mines upward but -60 stays along it. Level looks send the layers toward positive
		// z at yaw 0, negative z at 180, negative x at 90 and positive x at 270.
		Object[][] looks = {{0F, 49F, box(-1, 0, -1, 1, -2, 1)}, {0F, -61F, box(-1, 0, -1, 1, 2, 1)}, {180F, 48F, box(-1, -1, 0, 1, 1, -2)},
				{180F, -60F, box(-1, -1, 0, 1, 1, -2)}, {0F, 0F, box(-1, -1, 0, 1, 1, 2)}, {90F, 0F, box(0, -1, -1, -2, 1, 1)},
				{270F, 0F, box(0, -1, -1, 2, 1, 1)}};
		for (Object[] look : looks) {
			HammerGame game = new HammerGame();
			game.stoneCube(4);
			game.hold("emeraldimpacthammer", 0);
			game.look((Float) look[0], (Float) look[1]);
			game.breakBlock(0, 0, 0);
			assertEquals(look[2], new HashSet<>(game.gone(4)), "yaw " + look[0] + " pitch " + look[1]);
		}
	}

	@Test
	void nonRockBedrockRefusedAndTooHardBlocksStay() throws Exception {
		HammerGame game = new HammerGame();
		game.stoneCube(2);
		// The four corners of the 3 by 3 face are swapped for blocks the red stone hammer must
		// leave, so only the centre cross of 5 goes, for 5 damage.
		game.set(-1, 1, 0, Blocks.field_150346_d);
		game.set(1, 1, 0, Blocks.field_150357_h);
		game.set(-1, -1, 0, Blocks.field_150478_aa);
		game.set(1, -1, 0, Blocks.field_150343_Z);
		ItemStack hammer = game.hold("red_stone_hammer", 0);
		game.breakBlock(0, 0, 0);
		assertSame(Blocks.field_150346_d, game.block(-1, 1, 0));
		assertSame(Blocks.field_150357_h, game.block(1, 1, 0));
		assertSame(Blocks.field_150478_aa, game.block(-1, -1, 0));
		assertSame(Blocks.field_150343_Z, game.block(1, -1, 0), "obsidian is above a redstone hammer's level");
		assertEquals(5, game.gone(2).size());
		assertEquals(5, hammer.func_77952_i());

		// The centre, already mined, is refilled with obsidian for an obsidian hammer to break.
		game.hold("theobsidianhammer", 0);
		game.set(0, 0, 0, Blocks.field_150343_Z);
		game.breakBlock(0, 0, 0);
		assertTrue(game.world.func_175623_d(new BlockPos(0, 0, 0)), "an obsidian hammer mines obsidian");
	}

	/** A rock ore that drops three stacks of one item, one of them of another metadata, and two experience. */
	static final Item GEM = new Item().setRegistryName("test:gem");
	static final Block RICH = new Block(Material.field_151576_e) {
		@Override
		public void getDrops(NonNullList<ItemStack> drops, World world, BlockPos pos, IBlockState state, int fortune) {
			ItemStack other = new ItemStack(GEM);
			other.func_77964_b(1);
			drops.addAll(Arrays.asList(new ItemStack(GEM), new ItemStack(GEM), other));
		}

		@Override
		public int getExpDrop(IBlockState state, World world, BlockPos pos, int fortune) {
			return 2;
		}
	}.setRegistryName("test:rich");

	static long count(HammerGame game, Item item) {
		return game.world.drops.stream().filter(drop -> drop.func_77973_b() == item).count();
	}

	@Test
	void eachBrokenBlockDropsEveryStackAndItsExperience() throws Exception {
		HammerGame game = new HammerGame();
		game.stoneCube(1);
		game.set(0, 0, 0, RICH);
		game.set(1, 0, 0, RICH);
		game.hold("theemeraldhammer", 0);
		game.breakBlock(0, 0, 0);
		// The face holds 7 stone blocks dropping one stack each and two rich ores dropping three
		// each, so 7 + 6 = 13 stacks. At 2 experience per ore, that gives 4 experience.
		assertEquals(7 + 6, game.world.drops.size());
		assertEquals(6, count(game, GEM));
		assertEquals(4, game.world.experience);

		// Sneaking breaks the refilled centre alone, adding its 3 gems and 2 experience: 6 + 3 = 9
		// gems and 4 + 2 = 6 experience.
		game.set(0, 0, 0, RICH);
		game.player.func_70095_a(true);
		game.breakBlock(0, 0, 0);
		assertEquals(9, count(game, GEM), "sneaking");
		assertEquals(6, game.world.experience, "sneaking");
	}

	@Test
	void silkTouchDropsTheBlockItselfAndNoExperience() throws Exception {
		HammerGame game = new HammerGame();
		game.stoneCube(1);
		game.set(0, 0, 0, RICH);
		// With silk touch at level 1, the ore drops itself. count filters by item, so the stone's
		// own drops do not count.
		game.hold("theemeraldhammer", 0).func_77966_a(Enchantments.field_185306_r, 1);
		game.breakBlock(0, 0, 0);
		assertEquals(1, count(game, Item.func_150898_a(RICH)));
		assertEquals(0, count(game, GEM));
		assertEquals(0, game.world.experience);

		game.set(0, 0, 0, RICH);
		game.player.func_70095_a(true);
		game.breakBlock(0, 0, 0);
		// The sneaking break adds one more ore item, 1 + 1 = 2, and still no experience.
		assertEquals(2, count(game, Item.func_150898_a(RICH)), "sneaking");
		assertEquals(0, game.world.experience, "sneaking");
	}

	/** Refuses the break of the blocks at the given positions, as a protection mod does. */
	public static class Protection {
		final Set<BlockPos> protectedBlocks;

		Protection(BlockPos... protectedBlocks) {
			this.protectedBlocks = new HashSet<>(Arrays.asList(protectedBlocks));
		}

		@SubscribeEvent
		public void onBreak(BlockEvent.BreakEvent event) {
			if (protectedBlocks.contains(event.getPos()))
				event.setCanceled(true);
		}
	}

	@Test
	void aBlockWhoseBreakAListenerRefusesStands() throws Exception {
		HammerGame game = new HammerGame();
		game.stoneCube(2);
		ItemStack hammer = game.hold("theemeraldhammer", 0);
		// Protects (1, 1, 0), a corner of the mined face, and (0, 2, 0), which lies outside the
		// face and is struck directly by the sneaking break below.
		MinecraftForge.EVENT_BUS.register(new Protection(new BlockPos(1, 1, 0), new BlockPos(0, 2, 0)));
		game.breakBlock(0, 0, 0);
		Set<BlockPos> expected = box(-1, -1, 0, 1, 1, 0);
		// Only the refused corner stands, so 9 - 1 = 8 blocks are gone, for 8 damage.
		expected.remove(new BlockPos(1, 1, 0));
		assertEquals(expected, new HashSet<>(game.gone(2)), "the refused block stands and the mod's own handlers mine nothing more");
		assertEquals(8, hammer.func_77952_i());

		game.player.func_70095_a(true);
		// Striking the protected block while sneaking leaves it standing and costs no damage, as
		// the unchanged 8 shows.
		game.breakBlock(0, 2, 0);
		assertSame(Blocks.field_150348_b, game.block(0, 2, 0), "sneaking");
		assertEquals(8, hammer.func_77952_i(), "sneaking");
	}

	@Test
	void aStruckBlockNoHammerCodeBreaksIsLeftToTheGame() throws Exception {
		// Every hammer id HammerGame knows is tried with a centre block of a kind the earlier test
		// shows a hammer leaves in place. breakBlock returns false, the game removes just that
		// block, and the hammer takes no damage.
		for (String name : HammerGame.AREAS.keySet()) {
			HammerGame game = new HammerGame();
			game.stoneCube(2);
			game.set(0, 0, 0, Blocks.field_150346_d);
			ItemStack hammer = game.hold(name, 0);
			assertFalse(game.breakBlock(0, 0, 0), name);
			assertEquals(Collections.singletonList(new BlockPos(0, 0, 0)), game.gone(2), name);
			assertEquals(0, hammer.func_77952_i(), name);
		}
	}

	@Test
	void aHammerThatReachesItsMaximumDamageIsUsedUp() throws Exception {
		HammerGame game = new HammerGame();
		game.stoneCube(2);
		ItemStack hammer = game.holdLeft("theemeraldhammer", 9);
		game.breakBlock(0, 0, 0);
		assertTrue(hammer.func_190926_b());
	}

	@Test
	void onlyAHammerOnTheServerTakesTheBreakOver() throws Exception {
		// HammerGame(true) plays the client side. The break is still cancelled there, yet nothing
		// is mined and the hammer takes no damage.
		HammerGame client = new HammerGame(true);
		client.stoneCube(2);
		ItemStack hammer = client.hold("theemeraldhammer", 0);
		assertTrue(client.breakBlock(0, 0, 0), "cancelled on the client too");
		assertEquals(0, client.gone(2).size());
		assertEquals(0, hammer.func_77952_i());

		HammerGame game = new HammerGame();
		game.stoneCube(2);
		// A plain item with no hammer behaviour: breakBlock returns false, and the game removes
		// only the struck block.
		game.player.func_184611_a(net.minecraft.util.EnumHand.MAIN_HAND, new ItemStack(new Item().setRegistryName("stick")));
		assertFalse(game.breakBlock(0, 0, 0), "a plain item's break is left to the game");
		assertEquals(1, game.gone(2).size());
	}

	@Test
	void sneakingBreaksTheStruckBlockAloneForOneDamage() throws Exception {
		HammerGame game = new HammerGame();
		game.stoneCube(3);
		ItemStack hammer = game.hold("emeralddestructorhammer", 0);
		game.player.func_70095_a(true);
		game.breakBlock(0, 0, 0);
		assertEquals(Collections.singletonList(new BlockPos(0, 0, 0)), game.gone(3));
		assertEquals(1, hammer.func_77952_i());
	}
}
