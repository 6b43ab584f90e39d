/*
 * Registers a pickaxe item, theobsidianhammer, in the mod's creative tab and binds its inventory
 * model on the client. initElements only adds a supplier to elements.items, so the item is built
 * when that list is consumed. The static block field is filled through the ObjectHolder annotation
 * once the item is registered, and registerModels reads it, so it must run after that.
 */
package net.mcreator.additionalhammer.item;

import java.util.HashMap;
import java.util.Set;
import java.util.function.Supplier;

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
public class ItemTheobsidianhammer extends ElementsAdditionalHammerMod.ModElement {
	@GameRegistry.ObjectHolder("additional_hammer:theobsidianhammer")
	public static final Item block = null;
	public ItemTheobsidianhammer(ElementsAdditionalHammerMod instance) {
		super(instance, 3);
	}

	@Override
	public void initElements() {
		// addToolMaterial takes the name, harvest level 1, 5030 uses, efficiency 6, damage 2 and
		// enchantability 8; ProcedureUniversalHammerHandlerAdd gives this name its own harvest
		// level 3 for the blocks it breaks.
		elements.items.add(() -> new ItemPickaxe(EnumHelper.addToolMaterial("THEOBSIDIANHAMMER", 1, 5030, 6f, 2f, 8))

		{
			{
				field_185065_c = -2.8F;
			}

			public Set<String> getToolClasses(ItemStack stack) {
				HashMap ret = new HashMap();
				ret.put("pickaxe", 1);
				return ret.keySet();
			}
		}.func_77655_b("theobsidianhammer").setRegistryName("theobsidianhammer").func_77637_a(TabAdditionalhammer.tab));
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		ModelLoader.setCustomModelResourceLocation(block, 0, new ModelResourceLocation("additional_hammer:theobsidianhammer", "inventory"));
	}
}
