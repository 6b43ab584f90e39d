/* Stand-in for Minecraft 1.12.2's client I18n: the text of the loaded lang files, formatted; a key with no text stays the key. */
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class I18n {
	private static final Map<String, String> TEXTS = new HashMap<>();

	/** format. */
	public static String func_135052_a(String key, Object... args) {
		String text = TEXTS.get(key);
		return text == null ? key : String.format(text, args);
	}

	/** Reads one lang file: key=value lines, # comments. */
	public static void load(InputStream lang) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(lang, StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			int split = line.indexOf('=');
			if (!line.startsWith("#") && split > 0)
				TEXTS.put(line.substring(0, split), line.substring(split + 1));
		}
	}

	public static void clear() {
		TEXTS.clear();
	}
}
