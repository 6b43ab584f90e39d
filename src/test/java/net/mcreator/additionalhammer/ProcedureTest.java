/*
 * Calls each of the twenty per-hammer procedures directly with the map from
 * HammerGame.dependencies, aimed at a stone target at the origin. It then checks which blocks
 * became air, how much damage the held stack took, and how many drops the world kept. PROCEDURES
 * and HAMMERS are parallel, so index p picks both a procedure and the hammer it is tested with,
 * and each run of four shares a kind. A fresh HammerGame per case keeps the world, the drops and
 * the player's state from carrying over between cases.
 */
package net.mcreator.additionalhammer;

import static net.mcreator.additionalhammer.AreaMiningTest.box;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.mcreator.additionalhammer.procedure.*;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.world.BlockEvent;

/** The per-hammer procedures, called as their public executeProcedure with x, y, z, world and entity. */
class ProcedureTest {
	static final List<Consumer<Map<String, Object>>> PROCEDURES = Arrays.asList(ProcedureThMining::executeProcedure, ProcedureThMining2::executeProcedure,
			ProcedureThMining3::executeProcedure, ProcedureThMining4::executeProcedure, ProcedureThMining5::executeProcedure,
			ProcedureThMining6::executeProcedure, ProcedureThMining7::executeProcedure, ProcedureThMining8::executeProcedure,
			ProcedureThMining9::executeProcedure, ProcedureThMining10::executeProcedure, ProcedureThMining11::executeProcedure,
			ProcedureThMining12::executeProcedure, ProcedureThMining13::executeProcedure, ProcedureThMining14::executeProcedure,
			ProcedureThMining15::executeProcedure, ProcedureThMining16::executeProcedure, ProcedureThMining17::executeProcedure,
			ProcedureThMining18::executeProcedure, ProcedureThMining19::executeProcedure, ProcedureThMining20::executeProcedure);
	/** The hammer of each procedure, in the same order: plain, impact, reinforced, reinforced impact, destructor; four materials each. */
	static final String[] HAMMERS = {"theemeraldhammer", "theobsidianhammer", "red_stone_hammer", "lapislazulihammer", "emeraldimpacthammer",
			"obsidianimpacthammer", "redstoneimpacthammer", "lapislazuliimpacthammer", "emeraldreinforcedhammer", "obsidianreinforcedhammer",
			"redstonereinforcedhammer", "lapislazulireinforcedhammer", "emeraldreinforcedimpacthammer", "obsidianreinforcedimpacthammer",
			"redstonereinforcedimpacthammer", "lapislazulireinforcedimpacthammer", "emeralddestructorhammer", "obsidiandestructorhammer",
			"redstonedestructorhammer", "lapislazulidestructor"};

	@Test
	void aPlainHammerBreaksThePlaneAcrossTheAxisOfTheEyesFarthestDistance() throws Exception {
		// Each eye is farthest from the origin block's centre along one axis: z by 3 for the
		// first, y by 2.5 for the second, x by 4 for the third.
		double[][] eyes = {{0.5, -1, 3.5}, {0.5, 3, 0.5}, {4.5, -1, 0.5}};
		// The expected 3x3 planes in the same order are z=0, y=0 and x=0, each through the origin
		// and across that axis.
		Object[] planes = {box(-1, -1, 0, 1, 1, 0), box(-1, 0, -1, 1, 0, 1), box(0, -1, -1, 0, 1, 1)};
		for (int p = 0; p < 4; p++)
			for (int e = 0; e < eyes.length; e++) {
				HammerGame game = new HammerGame();
				game.stoneCube(3);
				ItemStack hammer = game.hold(HAMMERS[p], 0);
				game.at(eyes[e][0], eyes[e][1], eyes[e][2]);
				PROCEDURES.get(p).accept(game.dependencies());
				assertEquals(planes[e], new HashSet<>(game.gone(3)), HAMMERS[p] + " seen from " + e);
				// Nine blocks broken in survival cost nine points of damage and leave nine drops.
				assertEquals(9, hammer.func_77952_i(), HAMMERS[p]);
				assertEquals(9, game.world.drops.size(), HAMMERS[p]);
			}
	}

	@Test
	void areaHammersBreakTheirBoxAwayFromThePlayer() throws Exception {
		// Boxes per kind, for a player at z 3.5 with yaw 180, reaching toward negative z. Impact
		// is 3x3 from z 0 to -2, 27 blocks. Reinforced is 5x5 at z 0, 25 blocks. Reinforced impact
		// is 5x5 over three layers, 75 blocks. Destructor is 5x5 over five layers, 125 blocks.
		// These sizes match AREAS.
		Set<?>[] boxes = {box(-1, -1, 0, 1, 1, -2), box(-2, -2, 0, 2, 2, 0), box(-2, -2, 0, 2, 2, -2), box(-2, -2, 0, 2, 2, -4)};
		for (int p = 4; p < 20; p++) {
			HammerGame game = new HammerGame();
			game.stoneCube(6);
			ItemStack hammer = game.hold(HAMMERS[p], 0);
			game.at(0.5, -1, 3.5);
			PROCEDURES.get(p).accept(game.dependencies());
			// p / 4 - 1 maps procedures 4 to 7 onto box 0, 8 to 11 onto box 1, and so on. For
			// example, p 13 gives 2, the 75-block box.
			Set<?> expected = boxes[p / 4 - 1];
			assertEquals(expected, new HashSet<>(game.gone(6)), HAMMERS[p]);
			// The damage taken must equal the number of blocks broken.
			assertEquals(expected.size(), hammer.func_77952_i(), HAMMERS[p]);
		}
	}

	@Test
	void aCreativePlayerRemovesBlocksWithNoDropsAndNoDamage() throws Exception {
		for (int p = 0; p < 20; p++)
			for (boolean sneaking : new boolean[]{false, true}) {
				HammerGame game = new HammerGame();
				game.stoneCube(6);
				ItemStack hammer = game.hold(HAMMERS[p], 0);
				game.at(0.5, -1, 3.5);
				// In creative mode, sneaking is expected to break only the origin block. Otherwise
				// at least 9 blocks should break, since the smallest area is 9. Either way there
				// are no drops and no damage.
				game.player.field_71075_bZ.field_75098_d = true;
				game.player.func_70095_a(sneaking);
				PROCEDURES.get(p).accept(game.dependencies());
				assertTrue(game.world.func_175623_d(new BlockPos(0, 0, 0)), HAMMERS[p]);
				assertTrue(sneaking ? game.gone(6).size() == 1 : game.gone(6).size() >= 9, HAMMERS[p]);
				assertEquals(0, game.world.drops.size(), HAMMERS[p]);
				assertEquals(0, hammer.func_77952_i(), HAMMERS[p]);
			}
	}

	@Test
	void theAreaChargeStopsOneShortOfTheMaximum() throws Exception {
		for (int p = 0; p < 19; p++) {
			HammerGame game = new HammerGame();
			game.stoneCube(6);
			// With 3 uses left, the damage is expected to stop at the maximum minus 1, leaving one
			// use, even though every area holds more than 3 blocks.
			ItemStack hammer = game.holdLeft(HAMMERS[p], 3);
			game.at(0.5, -1, 3.5);
			PROCEDURES.get(p).accept(game.dependencies());
			assertEquals(hammer.func_77958_k() - 1, hammer.func_77952_i(), HAMMERS[p]);
		}
	}

	@Test
	void onlyTheBreakOfABlockTheProcedureBreaksIsTakenOver() throws Exception {
		for (int p = 0; p < 20; p++)
			for (boolean bedrock : new boolean[]{true, false}) {
				HammerGame game = new HammerGame();
				game.stoneCube(6);
				if (bedrock)
					game.set(0, 0, 0, Blocks.field_150357_h);
				game.hold(HAMMERS[p], 0);
				Map<String, Object> dependencies = game.dependencies();
				// When the event is in the map, stone at the origin should make the procedure
				// cancel the event and break the blocks itself. Bedrock is expected to leave the
				// event uncancelled and the whole cube intact.
				BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(game.world, new BlockPos(0, 0, 0), game.world.func_180495_p(new BlockPos(0, 0, 0)), game.player);
				dependencies.put("event", event);
				PROCEDURES.get(p).accept(dependencies);
				assertEquals(!bedrock, event.isCanceled(), HAMMERS[p]);
				assertEquals(bedrock, game.gone(6).isEmpty(), HAMMERS[p]);
			}
	}

	@Test
	void aMapMissingAKeyDoesNothing() throws Exception {
		for (String key : new String[]{"x", "y", "z", "world", "entity"})
			for (int p = 0; p < 20; p++) {
				HammerGame game = new HammerGame();
				game.stoneCube(6);
				game.hold(HAMMERS[p], 0);
				Map<String, Object> dependencies = game.dependencies();
				// Removing any one of the five keys must leave all 2197 blocks of the 13x13x13
				// cube in place.
				dependencies.remove(key);
				PROCEDURES.get(p).accept(dependencies);
				assertEquals(0, game.gone(6).size(), HAMMERS[p] + " without " + key);
			}
	}
}
