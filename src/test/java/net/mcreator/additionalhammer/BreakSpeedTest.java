/*
 * Checks the mod's handling of the BreakSpeed event that HammerGame.dig posts for the block at the
 * origin with a starting speed of 1. It covers the speed bonus from enchantment and the cancelling
 * of the dig when the held hammer has fewer uses left than the blocks its area covers, along with
 * the status line that explains why. Each test builds its own HammerGame and replaces the
 * main-hand stack before every dig.
 */
package net.mcreator.additionalhammer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.init.Enchantments;
import net.minecraftforge.event.entity.player.PlayerEvent;

class BreakSpeedTest {
	@Test
	void efficiencyThreeAddsTenToTheSpeed() throws Exception {
		HammerGame game = new HammerGame();
		// Efficiency 3 is expected to add 10, so the starting speed of 1 becomes 11. Damage 0
		// keeps the durability guard from cancelling the dig.
		game.hold("obsidianimpacthammer", 0).func_77966_a(Enchantments.field_185305_q, 3);
		PlayerEvent.BreakSpeed event = game.dig();
		assertFalse(event.isCanceled());
		assertEquals(11.0F, event.getNewSpeed());
	}

	@Test
	void tooLittleDurabilityForTheAreaStopsDiggingAndNamesTheArea() throws Exception {
		HammerGame game = new HammerGame();
		// The plain emerald hammer covers 9 blocks, so 8 uses left is one short.
		game.holdLeft("theemeraldhammer", 8);
		assertTrue(game.dig().isCanceled());
		assertEquals("\u00a7cНужно минимум 9 прочности для добычи 3x3x1\u00a7r", game.player.statusMessage.func_150254_d());
		assertTrue(game.player.statusOnActionBar);
		game.holdLeft("obsidiandestructorhammer", 8);
		assertTrue(game.dig().isCanceled());
		// The destructor covers 125 blocks, and the message names its 5x5x5 area instead.
		assertTrue(game.player.statusMessage.func_150254_d().endsWith(" 5x5x5\u00a7r"));
	}

	@Test
	void eachKindsGuardIsItsArea() throws Exception {
		HammerGame game = new HammerGame();
		// For each hammer, one use fewer than its area must cancel and exactly its area must not,
		// which pins the threshold at the area itself.
		for (String name : HammerGame.AREAS.keySet()) {
			int area = HammerGame.AREAS.get(name);
			game.holdLeft(name, area - 1);
			assertTrue(game.dig().isCanceled(), name + " with " + (area - 1) + " left");
			game.holdLeft(name, area);
			assertFalse(game.dig().isCanceled(), name + " with " + area + " left");
		}
	}

	@Test
	void oneUseLeftStopsAllDiggingButSneakingMayDigWithLess() throws Exception {
		HammerGame game = new HammerGame();
		game.holdLeft("redstonereinforcedhammer", 1);
		assertTrue(game.dig().isCanceled());
		// Sneaking stays on for the rest of the test. With it, 5 uses are enough for this 25-block
		// hammer, but 1 use still cancels and shows the broken message.
		game.player.func_70095_a(true);
		game.holdLeft("redstonereinforcedhammer", 5);
		assertFalse(game.dig().isCanceled(), "sneaking with 5 left");
		game.holdLeft("redstonereinforcedhammer", 1);
		assertTrue(game.dig().isCanceled(), "sneaking with 1 left");
		assertEquals("\u00a74\u00a7lМолот сломан!\u00a7r", game.player.statusMessage.func_150254_d());
	}
}
