package net.mcreator.additionalhammer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** The tooltip and the action bar on the client; § codes: 7 grey, f white, a green, e yellow, c red, 4 dark red, l bold, r reset. */
class TooltipTest {
	@Test
	void theTooltipListsAreaDurabilityHandDamageAndSpeedAfterTheName() throws Exception {
		HammerGame game = new HammerGame();
		assertEquals(Arrays.asList("Emerald Hammer", "\u00a77Mines 3x3x1", "\u00a7f3.05/4.06k \u00a7a****\u00a77* (75%)", "",
				"\u00a77When in main hand:", "\u00a77\u00a7c5 Attack Damage", "\u00a77\u00a7a1.2 Attack Speed"), game.tooltip(game.hold("theemeraldhammer", 1015)));
		assertEquals("\u00a7f640/640 \u00a7a*****\u00a77 (100%)", game.tooltip(game.hold("red_stone_hammer", 0)).get(2));
	}

	@Test
	void theStarsAreGreenYellowRedThenAllGrey() throws Exception {
		HammerGame game = new HammerGame();
		// The red stone hammer has 640 uses, so these damages leave 70, 50, 25 and 10 percent, and
		// then 3 uses. That gives four green stars, then three yellow, two yellow, one red, and
		// none.
		int[] damages = {192, 320, 480, 576, 637};
		String[] stars = {"\u00a7a****\u00a77*", "\u00a7e***\u00a77**", "\u00a7e**\u00a77***", "\u00a7c*\u00a77****", "\u00a77*****"};
		for (int i = 0; i < damages.length; i++) {
			String line = game.tooltip(game.hold("red_stone_hammer", damages[i])).get(2);
			// The stars sit between the first and the last space of the line.
			assertEquals(stars[i], line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')), "damage " + damages[i]);
		}
	}

	@Test
	void aBrokenHammerSaysItCannotMine() throws Exception {
		HammerGame game = new HammerGame();
		// Damage 9869 counts as broken here, and the broken lines follow the seven usual lines.
		List<String> lines = game.tooltip(game.hold("lapislazulidestructor", 9869));
		assertEquals("Lapis Lazuli Destructor Hammer", lines.get(0));
		assertEquals(Arrays.asList("", "\u00a74\u00a7lBroken!", "\u00a7cCannot mine until repaired"), lines.subList(7, lines.size()));
	}

	@Test
	void underTenPercentTheActionBarWarns() throws Exception {
		HammerGame game = new HammerGame();
		Minecraft.func_71410_x().field_71439_g = game.player;
		game.hold("red_stone_hammer", 576);
		// Damage 576 leaves exactly 64 of 640 uses, which is 10 percent and not under it, so the
		// bar stays empty. Damage 600 leaves 40 uses, 6.25 percent, shown as 6%.
		assertEquals("", game.tick(TickEvent.Phase.END), "10 percent left");
		game.hold("red_stone_hammer", 600);
		assertEquals("\u00a7cHammer durability running out: 6%\u00a7r", game.tick(TickEvent.Phase.END));
	}

	@Test
	void aBrokenHammerShowsItsStatusAndIsKeptOneShortOfMaximumDamage() throws Exception {
		HammerGame game = new HammerGame();
		Minecraft.func_71410_x().field_71439_g = game.player;
		ItemStack hammer = game.hold("obsidianimpacthammer", 11530);
		// The tick shows the broken line and lowers the stack's damage from 11530 to 11529.
		assertEquals("\u00a74\u00a7lHammer broken!\u00a7r", game.tick(TickEvent.Phase.END));
		assertEquals(11529, hammer.func_77952_i());
	}

	@Test
	void theStartPhaseAndAMissingPlayerShowNothing() throws Exception {
		HammerGame game = new HammerGame();
		game.hold("red_stone_hammer", 600);
		// This check runs before this test assigns the client player.
		assertEquals("", game.tick(TickEvent.Phase.END), "no player");
		Minecraft.func_71410_x().field_71439_g = game.player;
		// The START phase shows nothing, even with a player set and 6 percent left.
		assertEquals("", game.tick(TickEvent.Phase.START));
	}
}
