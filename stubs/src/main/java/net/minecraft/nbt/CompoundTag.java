// Stand-in for the game's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /**
     * Missing keys give null or throw here; the game returns empty Optionals.
     */
    public String getString(String key) {
        return (String) values.get(key);
    }

    public long getLong(String key) {
        return (Long) values.get(key);
    }

    public int getInt(String key) {
        return (Integer) values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
