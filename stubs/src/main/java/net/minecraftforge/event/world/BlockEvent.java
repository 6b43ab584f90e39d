/*
 * Stand-in for Forge 1.12.2's BlockEvent and its BreakEvent, which the game posts on the server
 * before it removes a block a player broke; a cancelled one leaves the block alone.
 */
package net.minecraftforge.event.world;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
	private final World world;
	private final BlockPos pos;

	public BlockEvent(World world, BlockPos pos, IBlockState state) {
		this.world = world;
		this.pos = pos;
	}

	public World getWorld() {
		return world;
	}

	public BlockPos getPos() {
		return pos;
	}

	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final EntityPlayer player;
		private int exp;

		/** The experience is the block's own, with the fortune of the player's main hand, and none when silk touch harvests the block. */
		public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
			super(world, pos, state);
			this.player = player;
			ItemStack held = player.func_184614_ca();
			Block block = state.func_177230_c();
			if (EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, held) == 0 || !block.canSilkHarvest(world, pos, state, player))
				exp = block.getExpDrop(state, world, pos, EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, held));
		}

		public EntityPlayer getPlayer() {
			return player;
		}

		public int getExpToDrop() {
			return exp;
		}
	}
}
