/*
 * Registers a creative inventory tab with no search bar whose icon is one
 * ItemEmeralddestructorhammer item. The tab is built in initElements and published through the
 * static field.
 */
package net.mcreator.additionalhammer.creativetab;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemEmeralddestructorhammer;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsAdditionalHammerMod.ModElement.Tag
public class TabAdditionalhammer extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Stays null until initElements runs, so any code reading it must run after that call.
	 */
	public static CreativeTabs tab;

	public TabAdditionalhammer(ElementsAdditionalHammerMod instance) {
		super(instance, 65);
	}

	@Override
	public void initElements() {
		tab = new CreativeTabs("tabadditionalhammer") {
			@SideOnly(Side.CLIENT)
			@Override

			public ItemStack func_78016_d() {

				return new ItemStack(ItemEmeralddestructorhammer.block, 1);
			}



			@SideOnly(Side.CLIENT)
			public boolean hasSearchBar() {

				return false;
			}
		};
	}
}
