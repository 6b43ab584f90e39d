/* Stand-in for Minecraft 1.12.2's Material: the materials the mod compares against, and a few for setup. */
package net.minecraft.block.material;

public class Material {
	public static final Material field_151579_a = new Material(); // AIR
	public static final Material field_151578_c = new Material(); // GROUND
	public static final Material field_151576_e = new Material(); // ROCK
	public static final Material field_151573_f = new Material(); // IRON
	public static final Material field_151574_g = new Material(); // ANVIL
	public static final Material field_151585_k = new Material(); // PLANTS
	public static final Material field_151582_l = new Material(); // VINE
	public static final Material field_151594_q = new Material(); // CIRCUITS
	public static final Material field_151593_r = new Material(); // CARPET
	public static final Material field_151588_w = new Material(); // ICE
	public static final Material field_151598_x = new Material(); // PACKED_ICE
	public static final Material field_76233_E = new Material(); // PISTON
	public static final Material field_151569_G = new Material(); // WEB
}
