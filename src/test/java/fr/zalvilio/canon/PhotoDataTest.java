/*
 * Checks the data-only parts of the mod: how each photo style filters a colour, and how styles are
 * looked up by id and by dye and written by their codecs. It also covers the bounds and arithmetic
 * of the loaded-film component with its save and network codecs, and the map palette's
 * nearest-colour search. Codecs are exercised on plain Java maps and strings, the form the
 * serialization classes here read and write.
 */
package fr.zalvilio.canon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.component.LoadedFilmComponent;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.photo.PhotoMapPalette;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class PhotoDataTest extends GameTest {
    @Test
    void stylesFilterTheirWay() {
        assertEquals(0xFF050505, PhotoStyle.WHITE.applyFilter(0xFF000000));
        int gray = PhotoStyle.BLACK.applyFilter(0xFF3080C0);
        // BLACK gives grey with equal channels, and BROWN gives sepia with red above green above
        // blue.
        assertTrue(ARGB.red(gray) == ARGB.green(gray) && ARGB.green(gray) == ARGB.blue(gray));
        int sepia = PhotoStyle.BROWN.applyFilter(0xFF3080C0);
        assertTrue(ARGB.red(sepia) > ARGB.green(sepia) && ARGB.green(sepia) > ARGB.blue(sepia));
        // The input is fully transparent, and the filter must return an opaque colour.
        int red = PhotoStyle.RED.applyFilter(0x00808080);
        assertEquals(255, ARGB.alpha(red));
        assertTrue(ARGB.red(red) > ARGB.blue(red));
    }

    @Test
    void stylesAreFoundByIdAndDyeAndRefuseUnknownIds() {
        // Ids match regardless of case.
        assertEquals(Optional.of(PhotoStyle.LIGHT_BLUE), PhotoStyle.byId("LIGHT_Blue"));
        assertEquals(Optional.empty(), PhotoStyle.byId("teal"));
        assertEquals(Optional.of(PhotoStyle.PINK), PhotoStyle.fromDyeId("minecraft:pink_dye"));
        // Dye ids need their namespace.
        assertEquals(Optional.empty(), PhotoStyle.fromDyeId("pink_dye"));
        ResourceKey<Item> dyeKey = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("orange_dye"));
        // Registers an orange_dye item in the default namespace so that fromDye can be tested on
        // an Item.
        Item dye = Registry.register(BuiltInRegistries.ITEM, dyeKey, new Item(new Item.Properties().setId(dyeKey)));
        assertEquals(Optional.of(PhotoStyle.ORANGE), PhotoStyle.fromDye(dye));

        // The style codec writes the lower-case id, and parsing an unknown id fails with a message
        // naming it.
        assertEquals("green", CanonDataComponents.PHOTO_STYLE.codec().encodeStart(PhotoStyle.GREEN));
        assertEquals(PhotoStyle.GREEN, PhotoStyle.CODEC.parse("green").getOrThrow());
        assertEquals(Optional.of("Unknown photo style: teal"), PhotoStyle.CODEC.parse("teal").error());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        ByteBufCodecs.STRING_UTF8.encode(buffer, "teal");
        // The network codec reads the id as a UTF-8 string and throws on an unknown one rather
        // than returning an error.
        assertThrows(IllegalArgumentException.class, () -> PhotoStyle.STREAM_CODEC.decode(buffer));
    }

    @Test
    void loadedFilmKeepsItsBounds() {
        // of() clamps, so zero gives EMPTY and 12 gives 8. The constructor throws for counts above
        // 8 or for a count without a style, and drops the style when the count is 0.
        assertEquals(LoadedFilmComponent.EMPTY, LoadedFilmComponent.of(PhotoStyle.RED, 0));
        assertEquals(8, LoadedFilmComponent.of(PhotoStyle.RED, 12).count());
        assertThrows(IllegalArgumentException.class, () -> new LoadedFilmComponent(Optional.of(PhotoStyle.RED), 9));
        assertThrows(IllegalArgumentException.class, () -> new LoadedFilmComponent(Optional.empty(), 2));
        assertEquals(Optional.empty(), new LoadedFilmComponent(Optional.of(PhotoStyle.RED), 0).style());

        LoadedFilmComponent six = LoadedFilmComponent.of(PhotoStyle.RED, 6);
        // Six of eight loaded leaves 2. Adding 5 fills to 8 and the surplus is not taken, and
        // adding another style is ignored, returning the same component.
        assertEquals(2, six.remainingSpace());
        assertEquals(8, six.add(PhotoStyle.RED, 5).count());
        assertEquals(six, six.add(PhotoStyle.BLUE, 1));
        assertTrue(LoadedFilmComponent.EMPTY.canAccept(PhotoStyle.BLUE));
        assertEquals(5, six.decrement().count());
        // Spending the last shot returns EMPTY, style included.
        assertEquals(LoadedFilmComponent.EMPTY, LoadedFilmComponent.of(PhotoStyle.RED, 1).decrement());
    }

    @Test
    void loadedFilmIsSavedAndSentThroughItsCodecs() {
        var codec = CanonDataComponents.LOADED_FILM.codec();
        LoadedFilmComponent film = LoadedFilmComponent.of(PhotoStyle.YELLOW, 4);
        Object saved = codec.encodeStart(film);
        // Saved as a map of the style id and the count.
        assertEquals(Map.of("style", "yellow", "count", 4), saved);
        assertEquals(film, codec.parse(saved).getOrThrow());
        // A missing style with a zero count, given as a double the way JSON readers give numbers,
        // parses to EMPTY.
        assertEquals(LoadedFilmComponent.EMPTY, codec.parse(Map.of("count", 0.0)).getOrThrow());
        // A count of 9 is refused with an error result, not an exception.
        assertTrue(codec.parse(Map.of("style", "yellow", "count", 9)).error().isPresent());

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        CanonDataComponents.LOADED_FILM.streamCodec().encode(buffer, film);
        assertEquals(film, CanonDataComponents.LOADED_FILM.streamCodec().decode(buffer));
    }

    @Test
    void paletteFindsTheNearestOpaqueColourAndTheLowestIndexOnTies() {
        // Bytes 0 to 3 are the map's transparent colours, so even black must map above them.
        assertTrue((PhotoMapPalette.nearestColor(0xFF000000) & 0xFF) > 3);
        // (0, 0, 85) matches id 6 exactly.
        assertEquals(6, PhotoMapPalette.nearestColor(0xFF000055));
        // (0, 0, 79) lies as far from id 5 (0, 0, 73) as from id 6 (0, 0, 85).
        assertEquals(5, PhotoMapPalette.nearestColor(0xFF00004F));
    }
}
