/* Stand-in for Forge 1.12.2's ForgeEventFactory: no harvest listener exists here, so the drops stay as they are. */
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ForgeEventFactory {
	public static float fireBlockHarvesting(List<ItemStack> drops, World world, BlockPos pos, IBlockState state, int fortune, float dropChance,
			boolean silkTouch, EntityPlayer player) {
		return dropChance;
	}
}
