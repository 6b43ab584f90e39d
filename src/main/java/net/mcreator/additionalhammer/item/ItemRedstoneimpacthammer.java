/*
 * Registers a redstone impact hammer that extends ItemPickaxe, with harvest level 2, 3620 uses,
 * efficiency 7, damage 2 and enchantability 13. The item is created lazily through a supplier in
 * the shared list. The registered instance reaches the holder field through Forge injection. The
 * client-only model hook then binds the inventory model using that field.
 */
package net.mcreator.additionalhammer.item;

import java.util.HashMap;
import java.util.Set;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.creativetab.TabAdditionalhammer;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ItemRedstoneimpacthammer extends ElementsAdditionalHammerMod.ModElement {
	/**
	 * Set by Forge after registration under this name; reading it earlier yields null.
	 */
	@GameRegistry.ObjectHolder("additional_hammer:redstoneimpacthammer")
	public static final Item block = null;

	public ItemRedstoneimpacthammer(ElementsAdditionalHammerMod instance) {
		super(instance, 179);
	}

	@Override
	public void initElements() {
		// Building the material inside the lambda means the material is added by EnumHelper only
		// when the supplier runs, and once per run.
		elements.items.add(() -> new ItemPickaxe(EnumHelper.addToolMaterial("REDSTONEIMPACTHAMMER", 2, 3620, 7F, 2F, 13)) {
			{
				// Gives this instance a field_185065_c of -2.8 during construction.
				this.field_185065_c = -2.8f;
			}

			// Returns a set whose only element is "pickaxe"; the 2 stored with it is dropped by
			// keySet().
			public Set<String> getToolClasses(ItemStack stack) {
				HashMap ret = new HashMap();
				ret.put("pickaxe", 2);
				return ret.keySet();
			}
		}.func_77655_b("redstoneimpacthammer").setRegistryName("redstoneimpacthammer").func_77637_a(TabAdditionalhammer.tab));
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		// Requires the holder to be populated, since the item passed in comes from the injected
		// field.
		ModelLoader.setCustomModelResourceLocation(block, 0, new ModelResourceLocation("additional_hammer:redstoneimpacthammer", "inventory"));
	}
}
