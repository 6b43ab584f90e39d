/* Stand-in for Minecraft 1.12.2's Item and its ToolMaterial. */
package net.minecraft.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
	private static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();
	private String unlocalizedName;
	private CreativeTabs tabToDisplayOn;
	private int maxDamage;

	/** setUnlocalizedName. */
	public Item func_77655_b(String name) {
		this.unlocalizedName = name;
		return this;
	}

	/** getUnlocalizedName: "item." and the name. */
	public String func_77658_a() {
		return "item." + unlocalizedName;
	}

	/** setCreativeTab. */
	public Item func_77637_a(CreativeTabs tab) {
		this.tabToDisplayOn = tab;
		return this;
	}

	/** getCreativeTab. */
	public CreativeTabs func_77640_w() {
		return tabToDisplayOn;
	}

	/** getMaxDamage. */
	public int func_77612_l() {
		return maxDamage;
	}

	/** setMaxDamage. */
	protected Item func_77656_e(int maxDamage) {
		this.maxDamage = maxDamage;
		return this;
	}

	/** getItemFromBlock: the item of the block's name, made on first use. */
	public static Item func_150898_a(Block block) {
		return BLOCK_TO_ITEM.computeIfAbsent(block, b -> new Item().setRegistryName(b.getRegistryName().toString()));
	}

	/** getHasSubtypes: no stand-in item tells its kinds apart by metadata. */
	public boolean func_77614_k() {
		return false;
	}

	/** Forge: the tool classes this item is for; a plain item has none. */
	public Set<String> getToolClasses(ItemStack stack) {
		return Collections.emptySet();
	}

	/** In the game an enum that Forge extends at run time; here a plain class. */
	public static final class ToolMaterial {
		private final int maxUses;

		public ToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, float attackDamage, int enchantability) {
			this.maxUses = maxUses;
		}

		/** getMaxUses. */
		public int func_77997_a() {
			return maxUses;
		}
	}
}
