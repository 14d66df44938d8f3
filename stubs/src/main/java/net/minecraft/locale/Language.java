// Stand-in for the game's Language: the translations loaded from a lang JSON file.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    private Language() {
    }

    public static void load(Reader reader) {
        STRINGS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
    }

    public static String getOrDefault(String key, String fallback) {
        return STRINGS.getOrDefault(key, fallback);
    }
}
