/*
 * Stand-in for FML 1.12.2's mod loader. It loads one mod as Forge does, on the side the game is
 * started as: it lays the game's state anew, constructs the @Mod class and fills its @Mod.Instance,
 * reads the runtime annotations of the classes at the mod's own code location (its jar or classes
 * folder), calls the pre-init handler, posts RegistryEvent.Register<Item>, fills every
 * @GameRegistry.ObjectHolder field from the registry and, on the client, posts ModelRegistryEvent
 * and loads the mod's en_us lang file.
 */
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistry;

public class Loader {
	private static String activeModId = "minecraft";

	/** The id of the mod being loaded; "minecraft" outside a load. */
	public static String activeModId() {
		return activeModId;
	}

	/** Loads the mod whose start class is given, as the game started on that side would, and returns the mod object. */
	public static Object loadMod(Class<?> modClass, Side side) throws Exception {
		Mod mod = modClass.getAnnotation(Mod.class);
		if (mod == null)
			throw new IllegalArgumentException(modClass + " carries no @Mod");
		FMLCommonHandler.instance().side = side;
		MinecraftForge.EVENT_BUS = new EventBus();
		ForgeRegistries.ITEMS = new ForgeRegistry<>();
		Minecraft.reset(side);
		I18n.clear();
		activeModId = mod.modid();
		try {
			List<Class<?>> classes = modClasses(modClass);
			Object instance = modClass.getConstructor().newInstance();
			for (Field field : modClass.getDeclaredFields())
				if (field.isAnnotationPresent(Mod.Instance.class))
					field.set(null, instance);
			ASMDataTable asmData = new ASMDataTable();
			for (Class<?> c : classes)
				for (Annotation annotation : c.getAnnotations())
					asmData.addASMData(annotation.annotationType().getName(), c.getName());
			FMLPreInitializationEvent preInit = new FMLPreInitializationEvent(asmData);
			for (Method method : modClass.getMethods())
				if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == FMLPreInitializationEvent.class)
					method.invoke(instance, preInit);
			MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Item>(ForgeRegistries.ITEMS));
			for (Class<?> c : classes)
				for (Field field : c.getDeclaredFields())
					if (field.isAnnotationPresent(GameRegistry.ObjectHolder.class) && Modifier.isStatic(field.getModifiers()))
						setStatic(field, ForgeRegistries.ITEMS.getValue(new ResourceLocation(field.getAnnotation(GameRegistry.ObjectHolder.class).value())));
			if (side.isClient()) {
				MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
				try (InputStream lang = modClass.getClassLoader().getResourceAsStream("assets/" + mod.modid() + "/lang/en_us.lang")) {
					if (lang != null)
						I18n.load(lang);
				}
			}
			return instance;
		} finally {
			activeModId = "minecraft";
		}
	}

	/** Every class at the mod's code location, by name, so the elements are found in one fixed order. */
	private static List<Class<?>> modClasses(Class<?> modClass) throws IOException, URISyntaxException {
		Path location = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<String> names = new ArrayList<>();
		if (Files.isDirectory(location)) {
			try (Stream<Path> files = Files.walk(location)) {
				for (Path file : files.collect(Collectors.toList()))
					names.add(location.relativize(file).toString().replace(File.separatorChar, '/'));
			}
		} else {
			try (JarFile jar = new JarFile(location.toFile())) {
				for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();)
					names.add(entries.nextElement().getName());
			}
		}
		Collections.sort(names);
		List<Class<?>> classes = new ArrayList<>();
		for (String name : names) {
			if (!name.endsWith(".class"))
				continue;
			try {
				classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
			} catch (ClassNotFoundException | LinkageError e) {
				// Forge skips a class it cannot read; so does this stand-in.
			}
		}
		return classes;
	}

	/** Sets a static final field as Forge does, by clearing final through sun.misc.Unsafe on Java 9 and later. */
	private static void setStatic(Field field, Object value) throws ReflectiveOperationException {
		Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
		Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
		long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
		unsafeClass.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
	}
}
