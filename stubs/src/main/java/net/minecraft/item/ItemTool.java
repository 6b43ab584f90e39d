/* Stand-in for Minecraft 1.12.2's ItemTool: durability, efficiency and attack damage come from the material. */
package net.minecraft.item;

public class ItemTool extends Item {
	protected float field_77864_a; // efficiency
	protected float field_77865_bY; // attackDamage
	protected float field_185065_c; // attackSpeed

	protected ItemTool(float attackDamage, float attackSpeed, Item.ToolMaterial material) {
		func_77656_e(material.func_77997_a());
		this.field_77864_a = material.func_77998_b();
		this.field_77865_bY = attackDamage + material.func_78000_c();
		this.field_185065_c = attackSpeed;
	}
}
