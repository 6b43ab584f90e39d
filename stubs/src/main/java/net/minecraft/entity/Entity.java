/* Stand-in for Minecraft 1.12.2's Entity: position, rotation and sneaking. */
package net.minecraft.entity;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class Entity {
	public double field_70165_t; // posX
	public double field_70163_u; // posY
	public double field_70161_v; // posZ
	public float field_70177_z; // rotationYaw
	public float field_70125_A; // rotationPitch; positive looks down
	private boolean sneaking;

	public Entity(World world) {
	}

	/** isSneaking. */
	public boolean func_70093_af() {
		return sneaking;
	}

	/** setSneaking. */
	public void func_70095_a(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** getEyeHeight. */
	public float func_70047_e() {
		return 1.62F;
	}

	/** getHorizontalFacing, from the yaw: 0 south, 90 west, 180 north, 270 east. */
	public EnumFacing func_174811_aO() {
		return EnumFacing.func_176731_b((int) Math.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3);
	}
}
