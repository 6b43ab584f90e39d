/*
 * Builds the mod's elements from the classes carrying the inner annotation, sorts them by sort id,
 * and runs their set-up in two passes: every element's initElements, then every element's preInit.
 * Elements add item suppliers to the shared items list, which the mod later turns into items.
 */
package net.mcreator.additionalhammer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Finds every class tagged as a mod element in the annotation data Forge hands to pre-init,
 * builds each once with this object, and runs them in sort order.
 */
public class ElementsAdditionalHammerMod {
	public final List<ModElement> elements = new ArrayList<>();
	public final List<Supplier<Item>> items = new ArrayList<>();

	public void preInit(FMLPreInitializationEvent event) {
		try {
			for (ASMDataTable.ASMData asmData : event.getAsmData().getAll(ModElement.Tag.class.getName())) {
				Class<?> clazz = Class.forName(asmData.getClassName());
				// Each tagged class needs a public constructor that takes this registry. A missing
				// constructor or a failed class load aborts pre-init with a RuntimeException.
				elements.add((ModElement) clazz.getConstructor(ElementsAdditionalHammerMod.class).newInstance(this));
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// The sort is ascending by sort id, so the lapis lazuli hammer (9) comes before the
		// emerald impact hammer (177). Equal ids keep their discovery order.
		Collections.sort(elements);
		// All initElements calls finish before any preInit runs, so every item supplier is already
		// listed by then.
		elements.forEach(ModElement::initElements);
		for (ModElement element : elements)
			element.preInit(event);
	}

	public List<ModElement> getElements() {
		return elements;
	}

	public List<Supplier<Item>> getItems() {
		return items;
	}

	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final ElementsAdditionalHammerMod elements;
		protected final int sortid;

		public ModElement(ElementsAdditionalHammerMod elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		public void preInit(FMLPreInitializationEvent event) {
		}

		@SideOnly(Side.CLIENT)
		public void registerModels(ModelRegistryEvent event) {
		}

		@Override
		public int compareTo(ModElement other) {
			// Integer.compare cannot overflow the way subtracting the two ids could.
			return Integer.compare(this.sortid, other.sortid);
		}
	}
}
