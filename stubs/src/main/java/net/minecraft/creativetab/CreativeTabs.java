/* Stand-in for Minecraft 1.12.2's CreativeTabs. */
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
	public CreativeTabs(String label) {
	}

	/** getTabIconItem. */
	public abstract ItemStack func_78016_d();

	/** Forge: only the game's search tab has a search bar. */
	public boolean hasSearchBar() {
		return false;
	}
}
