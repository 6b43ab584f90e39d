/*
 * Checks what loading the mod registers. The item registry must hold exactly the twenty hammer
 * names of HammerGame.AREAS under the additional_hammer namespace, and each item class's public
 * static block field must hold its registered item. Each hammer must also be a pickaxe whose
 * tooltip shows its durability, sit in the mod's creative tab, and have an inventory model whose
 * JSON points at a texture that exists. Constructing a HammerGame is what loads the mod, so every
 * test starts with one even when it only reads registries.
 */
package net.mcreator.additionalhammer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.mcreator.additionalhammer.creativetab.TabAdditionalhammer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

class ModLoadTest {
	@Test
	void theModLoadsTwentyHammersAndFillsEveryObjectHolder() throws Exception {
		new HammerGame();
		Set<String> names = new TreeSet<>();
		// Any key from another namespace fails here, and the set comparison that follows catches
		// missing or extra hammers.
		for (ResourceLocation key : ForgeRegistries.ITEMS.getKeys()) {
			assertEquals("additional_hammer", key.func_110624_b());
			names.add(key.func_110623_a());
		}
		assertEquals(new TreeSet<>(HammerGame.AREAS.keySet()), names);

		// Expects the mod's compiled classes to sit in a directory on disk, so the item package
		// can be listed as files.
		Path items = Paths.get(AdditionalHammerMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("net/mcreator/additionalhammer/item");
		int holders = 0;
		try (Stream<Path> files = Files.list(items)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = file.getFileName().toString();
				// Names with a dollar sign are nested or anonymous classes, which have no block
				// field of their own.
				if (name.contains("$"))
					continue;
				Field field = Class.forName("net.mcreator.additionalhammer.item." + name.replace(".class", "")).getField("block");
				// The value of the field's ObjectHolder annotation is the registry name looked up.
				// The field must then hold that very instance.
				Item registered = ForgeRegistries.ITEMS.getValue(new ResourceLocation(field.getAnnotation(GameRegistry.ObjectHolder.class).value()));
				assertNotNull(registered, name);
				assertSame(registered, field.get(null), name);
				holders++;
			}
		}
		// The directory must hold twenty top-level classes, one per hammer.
		assertEquals(20, holders);
	}

	@Test
	void eachHammerIsAPickaxeWhoseDurabilityIsTheOneItsTooltipShows() throws Exception {
		HammerGame game = new HammerGame();
		for (String name : HammerGame.AREAS.keySet()) {
			Item item = HammerGame.item(name);
			ItemStack stack = new ItemStack(item);
			assertEquals(Collections.singleton("pickaxe"), item.getToolClasses(stack), name);
			int max = item.func_77612_l();
			// Durability of 1000 or more is shown in thousands with two decimals, so a maximum of
			// 4061 would read 4.06/4.06k. Below 1000 the raw numbers are shown, as in 640/640. A
			// fresh stack has both sides equal.
			String shown = max >= 1000 ? String.format("%.2f/%.2fk", max / 1000f, max / 1000f) : max + "/" + max;
			// Index 2 is the durability line, after the name and the area line. A space separates
			// it from the stars.
			assertTrue(game.tooltip(stack).get(2).startsWith("\u00a7f" + shown + " "), name + " shows " + game.tooltip(stack).get(2));
		}
	}

	@Test
	void theCreativeTabShowsTheEmeraldDestructorAndHoldsEveryHammer() throws Exception {
		new HammerGame();
		// The tab's icon stack must be the emerald destructor.
		assertSame(HammerGame.item("emeralddestructorhammer"), TabAdditionalhammer.tab.func_78016_d().func_77973_b());
		assertFalse(TabAdditionalhammer.tab.hasSearchBar());
		for (String name : HammerGame.AREAS.keySet())
			assertSame(TabAdditionalhammer.tab, HammerGame.item(name).func_77640_w(), name);
	}

	@Test
	void eachHammerHasItsInventoryModelWithAModelFileAndATexture() throws Exception {
		new HammerGame();
		ClassLoader resources = AdditionalHammerMod.class.getClassLoader();
		// Captures the texture path that follows the namespace in the layer0 entry of the item
		// model JSON.
		Pattern layer0 = Pattern.compile("\"layer0\"\\s*:\\s*\"additional_hammer:([a-z_/]+)\"");
		for (String name : HammerGame.AREAS.keySet()) {
			// The custom model for metadata 0 must be the inventory variant named after the item.
			assertEquals("additional_hammer:" + name + "#inventory", String.valueOf(ModelLoader.getCustomModel(HammerGame.item(name), 0)));
			try (InputStream model = resources.getResourceAsStream("assets/additional_hammer/models/item/" + name + ".json")) {
				assertNotNull(model, name);
				// The \A delimiter makes Scanner return the whole stream as one token.
				Matcher texture = layer0.matcher(new Scanner(model, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
				assertTrue(texture.find(), name);
				// The captured path is relative to the textures folder, with .png appended.
				assertNotNull(resources.getResource("assets/additional_hammer/textures/" + texture.group(1) + ".png"), name);
			}
		}
	}
}
