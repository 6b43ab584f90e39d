/* Stand-in for Minecraft 1.12.2's EntityLivingBase: what it holds in each hand. */
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
	private ItemStack mainHand = ItemStack.field_190927_a;

	public EntityLivingBase(World world) {
		super(world);
	}

	/** getHeldItemMainhand. */
	public ItemStack func_184614_ca() {
		return mainHand;
	}

	/** setHeldItem; nothing here reads the off hand, so only the main hand is kept. */
	public void func_184611_a(EnumHand hand, ItemStack stack) {
		if (hand == EnumHand.MAIN_HAND)
			mainHand = stack;
	}
}
