/* Stand-in for Forge 1.12.2's PlayerEvent and its BreakSpeed event. */
package net.minecraftforge.event.entity.player;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerEvent extends Event {
	private final EntityPlayer entityPlayer;

	public PlayerEvent(EntityPlayer player) {
		this.entityPlayer = player;
	}

	public EntityPlayer getEntityPlayer() {
		return entityPlayer;
	}

	/** Posted while a player digs a block; the new speed starts at the original one. */
	@Cancelable
	public static class BreakSpeed extends PlayerEvent {
		private float newSpeed;

		public BreakSpeed(EntityPlayer player, IBlockState state, float original, BlockPos pos) {
			super(player);
			this.newSpeed = original;
		}

		public float getNewSpeed() {
			return newSpeed;
		}

		public void setNewSpeed(float newSpeed) {
			this.newSpeed = newSpeed;
		}
	}
}
