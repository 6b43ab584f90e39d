/*
 * Forge's entry point for the mod. During pre-init it registers this object on the event bus and
 * hands the event to the element registry, which collects the item suppliers. The later item
 * registry event builds one item from each supplier, and on the client the model event lets each
 * element bind its model. Item registration therefore relies on pre-init having run first.
 */
package net.mcreator.additionalhammer;

import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The mod's start: Forge builds it, hands its pre-init to the elements, then asks it for the items
 * and, on the client, their models.
 */
@Mod(modid = AdditionalHammerMod.MODID, name = "Additional Hammer", version = AdditionalHammerMod.VERSION)
public class AdditionalHammerMod {
	public static final String MODID = "additional_hammer";
	public static final String VERSION = "1.0";

	@Mod.Instance(MODID)
	public static AdditionalHammerMod instance;

	public ElementsAdditionalHammerMod elements = new ElementsAdditionalHammerMod();

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// Without this registration, neither subscriber method below is ever called.
		MinecraftForge.EVENT_BUS.register(this);
		elements.preInit(event);
	}

	@SubscribeEvent
	public void registerItems(RegistryEvent.Register<Item> event) {
		// Each supplier is called here, so each item is built at registration time, in element
		// sort order.
		for (Supplier<Item> item : elements.getItems())
			event.getRegistry().register(item.get());
	}

	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public void registerModels(ModelRegistryEvent event) {
		for (ElementsAdditionalHammerMod.ModElement element : elements.getElements())
			element.registerModels(event);
	}
}
