/*
 * Breaks a single ore at the origin while sneaking with the obsidian hammer, then looks at the six
 * neighbours for one of the three gas blocks in ModBlocks. Gas appears by chance, so
 * gasAfterBreaking repeats the break until gas shows up or 64 attempts run out. A null result
 * therefore means no gas in any of those tries.
 */
package net.mcreator.additionalhammer;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.hbm.blocks.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

/** Gas with the optional mod present; each neighbour gets gas by chance, so a block is broken until the outcome is certain. */
class GasTest {
	static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

	/** Sneak-breaks that block at the origin up to 64 times and returns the first gas found next to it, or null. */
	static Block gasAfterBreaking(HammerGame game, Block ore) {
		// Sneaking is set once here and stays on for every attempt.
		game.hold("theobsidianhammer", 0);
		game.player.func_70095_a(true);
		for (int attempt = 0; attempt < 64; attempt++) {
			// The ore is put back on each attempt because the previous break left air at the
			// origin.
			game.set(0, 0, 0, ore);
			game.breakBlock(0, 0, 0);
			for (EnumFacing facing : EnumFacing.field_82609_l) {
				Block next = game.world.func_180495_p(ORIGIN.func_177972_a(facing)).func_177230_c();
				// Returns at the first gas found, checking faces in EnumFacing order.
				if (next == ModBlocks.gas_coal || next == ModBlocks.gas_asbestos || next == ModBlocks.gas_radon)
					return next;
			}
		}
		return null;
	}

	@Test
	void coalOrePutsCoalGasOnlyIntoAirNeighbours() throws Exception {
		HammerGame game = new HammerGame();
		// Stone fills the 3x3x3 cube around the origin, and then the block above the origin is
		// made air, so UP is the only air neighbour.
		game.stoneCube(1);
		game.set(0, 1, 0, Blocks.field_150350_a);
		assertSame(ModBlocks.gas_coal, gasAfterBreaking(game, Blocks.field_150365_q));
		assertSame(ModBlocks.gas_coal, game.block(0, 1, 0));
		// The other five neighbours must still be stone, which shows the gas did not replace a
		// solid block.
		for (EnumFacing facing : EnumFacing.field_82609_l)
			if (facing != EnumFacing.UP)
				assertSame(Blocks.field_150348_b, game.world.func_180495_p(ORIGIN.func_177972_a(facing)).func_177230_c(), facing.name());
	}

	@Test
	void uraniumGivesRadonAsbestosGivesAsbestosAndContainersNone() throws Exception {
		HammerGame game = new HammerGame();
		// The ores are told apart by registry name alone, so plain stone-material Blocks carrying
		// these names are enough. The crate's name contains asbestos, but it is expected to give
		// no gas in 64 tries.
		assertSame(ModBlocks.gas_radon, gasAfterBreaking(game, new Block(Material.field_151576_e).setRegistryName("hbm:ore_uranium")));
		game = new HammerGame();
		assertSame(ModBlocks.gas_asbestos, gasAfterBreaking(game, new Block(Material.field_151576_e).setRegistryName("hbm:ore_asbestos")));
		game = new HammerGame();
		assertNull(gasAfterBreaking(game, new Block(Material.field_151576_e).setRegistryName("hbm:crate_brick_asbestos")));
	}
}
