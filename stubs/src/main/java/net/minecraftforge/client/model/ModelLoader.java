/* Stand-in for Forge 1.12.2's ModelLoader: keeps the item model bindings; the tests read them back. */
package net.minecraftforge.client.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
	private static final Map<List<Object>, ModelResourceLocation> MODELS = new HashMap<>();

	public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
		if (item == null)
			throw new NullPointerException("Cannot set a model for a null item");
		// Forge rejects an item without a registry name; this stub stores it anyway.
		MODELS.put(Arrays.asList(item, metadata), model);
	}

	public static ModelResourceLocation getCustomModel(Item item, int metadata) {
		return MODELS.get(Arrays.asList(item, metadata));
	}
}
