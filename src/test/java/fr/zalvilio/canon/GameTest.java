/*
 * Shared base for the game tests. It loads the mods before a test class runs, and before each test
 * it starts a new server player in a world rendered from a 400 by 300 white frame at GUI scale 2.
 * It also provides builders for cameras and film, and readers for translated text and overlay
 * messages. A test that needs another frame calls Main.startWorld itself and reassigns player.
 */
package fr.zalvilio.canon;

import com.mojang.blaze3d.platform.NativeImage;

import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.component.LoadedFilmComponent;
import fr.zalvilio.canon.item.FilmItem;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.registry.CanonItems;

import java.io.IOException;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Starts the mod once through fabric.mod.json, as the example does, and gives each test a fresh world. */
public abstract class GameTest {
    /**
     * Replaced before every test, and reassigned by tests that restart the world with another
     * frame.
     */
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() throws IOException {
        Main.loadMods();
    }

    @BeforeEach
    void startWorld() {
        player = Main.startWorld(frame(400, 300, 0xFFFFFFFF), 2);
    }

    /**
     * Builds a frame filled with one ARGB colour, for Main.startWorld to render from.
     */
    protected static NativeImage frame(int width, int height, int argb) {
        NativeImage frame = new NativeImage(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame.setPixel(x, y, argb);
            }
        }
        return frame;
    }

    protected static ItemStack camera(PhotoStyle style, int shots) {
        ItemStack camera = new ItemStack(CanonItems.CAMERA);
        // LoadedFilmComponent.of clamps the count, so shots above eight give a full camera and
        // zero gives an empty one.
        camera.set(CanonDataComponents.LOADED_FILM, LoadedFilmComponent.of(style, shots));
        return camera;
    }

    protected static ItemStack film(PhotoStyle style, int count) {
        return FilmItem.createStack(CanonItems.FILM, style, count);
    }

    protected ItemStack holdCamera(PhotoStyle style, int shots) {
        player.setItemInHand(InteractionHand.MAIN_HAND, camera(style, shots));
        // Returns the stack now in the hand, so the test sees the changes the game makes to it.
        return player.getMainHandItem();
    }

    protected static String text(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }

    protected String lastMessage() {
        // Null when no overlay message was shown, which the refusal tests assert.
        return player.lastOverlayMessage == null ? null : player.lastOverlayMessage.getString();
    }
}
