/*
 * Checks what the two entrypoints leave behind once Main.loadMods has run. On the common side that
 * means the data components, the items and the capture payload. On the client side it means the
 * film tint source, a single end-of-main render listener, the viewfinder overlay and the capture
 * path. It also checks the contents and order of the creative tabs.
 */
package fr.zalvilio.canon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.canon.client.CanonClientBridge;
import fr.zalvilio.canon.client.item.FilmTintSource;
import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.item.CameraItem;
import fr.zalvilio.canon.item.FilmItem;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.network.CapturePhotoPayload;
import fr.zalvilio.canon.registry.CanonItems;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CanonModTest extends GameTest {
    @Test
    void mainEntrypointRegistersComponentsItemsAndPayload() {
        assertEquals(CanonDataComponents.PHOTO_STYLE, BuiltInRegistries.DATA_COMPONENT_TYPE.get(CanonMod.id("photo_style")));
        assertEquals(CanonDataComponents.LOADED_FILM, BuiltInRegistries.DATA_COMPONENT_TYPE.get(CanonMod.id("loaded_film")));
        // All three camera ids must resolve to CameraItem instances.
        for (String camera : List.of("camera", "camera_iron", "camera_copper")) {
            assertInstanceOf(CameraItem.class, BuiltInRegistries.ITEM.get(CanonMod.id(camera)));
        }
        assertInstanceOf(FilmItem.class, BuiltInRegistries.ITEM.get(CanonMod.id("film")));
        assertTrue(ClientPlayNetworking.canSend(CapturePhotoPayload.ID));
    }

    @Test
    void clientEntrypointRegistersTintHudCaptureAndRenderHook() {
        // The tint source is found by decoding a plain map whose type is canon:film_style.
        assertInstanceOf(FilmTintSource.class, ItemTintSources.decode(Map.of("type", "canon:film_style")).getOrThrow());
        // Exactly one listener is expected, so registering the render hook twice would fail this
        // check.
        assertEquals(1, LevelRenderEvents.END_MAIN.listeners().size());
        ItemStack camera = holdCamera(PhotoStyle.RED, 2);
        // The world frame from GameTest is all white, so a different corner pixel shows that
        // holding a camera draws the viewfinder shade.
        assertNotEquals(0xFFFFFFFF, Main.renderFrame(2).getPixel(0, 0));
        CanonClientBridge.capture(camera, PhotoStyle.RED);
        // The capture runs during the next rendered frame, and only then does the loaded count
        // drop from 2 to 1.
        Main.renderFrame(2);
        assertEquals(1, CameraItem.getLoadedFilm(camera).count());
    }

    @Test
    void creativeTabsListCamerasAndOneFilmPerStyle() {
        assertEquals(List.of(CanonItems.CAMERA, CanonItems.CAMERA_IRON, CanonItems.CAMERA_COPPER),
                Main.tab("tools_and_utilities").stream().map(ItemStack::getItem).toList());
        List<ItemStack> films = Main.tab("ingredients");
        // One film per style, in the declaration order of PhotoStyle.values().
        assertEquals(List.of(PhotoStyle.values()), films.stream().map(FilmItem::getStyle).toList());
        assertTrue(films.stream().allMatch(film -> film.getItem() == CanonItems.FILM && film.getCount() == 1));
    }
}
