// Stand-in for the game's tint types: codecs kept by id in ID_MAPPER, and the decoding of a model's tint by its "type".
package net.minecraft.client.color.item;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ItemTintSources {
    private static final HashMap<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();

    private ItemTintSources() {
    }

    public static DataResult<? extends ItemTintSource> decode(Map<?, ?> tint) {
        MapCodec<? extends ItemTintSource> codec = ID_MAPPER.get(Identifier.parse(String.valueOf(tint.get("type"))));
        return codec == null ? DataResult.error(() -> "Unknown tint type: " + tint.get("type")) : codec.decode(tint);
    }
}
