/* Stand-in for Minecraft 1.12.2's ItemTool: its durability comes from the material. */
package net.minecraft.item;

public class ItemTool extends Item {
	protected float field_185065_c; // attackSpeed

	protected ItemTool(float attackDamage, float attackSpeed, Item.ToolMaterial material) {
		func_77656_e(material.func_77997_a());
		this.field_185065_c = attackSpeed;
	}
}
