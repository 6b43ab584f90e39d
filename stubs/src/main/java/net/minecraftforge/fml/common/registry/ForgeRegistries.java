/* Stand-in for Forge 1.12.2's ForgeRegistries: the item registry, laid anew by the stand-in loader for each load. */
package net.minecraftforge.fml.common.registry;

import net.minecraft.item.Item;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
	public static IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
}
