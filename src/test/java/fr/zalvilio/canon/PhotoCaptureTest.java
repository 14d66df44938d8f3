/*
 * Checks taking a photo from start to finish: the client-side use of a loaded camera, the capture
 * on the next rendered frame, the crop of the viewfinder square, the server's handling of a
 * CapturePhotoPayload, and the viewfinder overlay. A client use only starts the process. The film
 * is spent and the map photo created once Main.renderFrame runs. The tests expect a payload sent
 * with ClientPlayNetworking.send to be handled before send returns, so their assertions follow
 * straight after it. Photos are read back as filled maps whose saved data holds the colours.
 */
package fr.zalvilio.canon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import fr.zalvilio.canon.client.hud.CameraViewfinderLayout;
import fr.zalvilio.canon.item.CameraItem;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.network.CapturePhotoPayload;
import fr.zalvilio.canon.photo.PhotoMapPalette;
import fr.zalvilio.canon.registry.CanonItems;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.junit.jupiter.api.Test;

class PhotoCaptureTest extends GameTest {
    /**
     * Shared payload for the refusal test, whose checks concern messages, film counts and the
     * dropped item rather than pixels.
     */
    private static final byte[] COLORS = new byte[16384];

    /**
     * Calls use with the client's level, so the item takes its client-side path; calling it with
     * player.level() takes the server's path instead.
     */
    private InteractionResult useOnClient() {
        return player.getMainHandItem().getItem().use(Minecraft.getInstance().level, player, InteractionHand.MAIN_HAND);
    }

    /**
     * Slot 1 is where the tests expect the photo when the held camera is the only item in the
     * inventory.
     */
    private ItemStack photo() {
        return player.getInventory().getItem(1);
    }

    @Test
    void usingALoadedCameraTakesOnePhotoThenWaitsForTheCooldown() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CanonItems.CAMERA));
        // An unloaded camera fails on use and says it is not loaded.
        assertEquals(InteractionResult.FAIL, useOnClient());
        assertEquals(text("message.canon.camera.not_loaded"), lastMessage());

        ItemStack camera = holdCamera(PhotoStyle.RED, 3);
        assertEquals(InteractionResult.CONSUME, useOnClient());
        // The server-side use also returns CONSUME.
        assertEquals(InteractionResult.CONSUME, camera.getItem().use(player.level(), player, InteractionHand.MAIN_HAND));
        // The capture happens during this frame: one film is spent, going from 3 to 2, the photo
        // arrives as a filled map and the spyglass sound plays.
        Main.renderFrame(2);
        assertEquals(2, CameraItem.getLoadedFilm(camera).count());
        assertEquals(Items.FILLED_MAP, photo().getItem());
        assertEquals(SoundEvents.SPYGLASS_USE, player.level().lastSound);

        // The camera is now on cooldown, so a second use fails and the next frame spends no film.
        assertEquals(InteractionResult.FAIL, useOnClient());
        Main.renderFrame(2);
        assertEquals(2, CameraItem.getLoadedFilm(camera).count());
    }

    @Test
    void captureCropsTheViewfinderSquareAtTheGuiScale() {
        // 400 x 300 pixels at GUI scale 2: the square is 108 units at (46, 21), so pixels 92..308 by 42..258.
        NativeImage frame = frame(400, 300, 0xFFFF0000);
        // If any red pixel from outside the square were sampled, some map byte would differ from
        // the single expected value below.
        for (int y = 42; y < 258; y++) {
            for (int x = 92; x < 308; x++) {
                frame.setPixel(x, y, 0xFFFFFFFF);
            }
        }
        // Replaces the world from the @BeforeEach setup so that the capture reads this frame.
        player = Main.startWorld(frame, 2);
        holdCamera(PhotoStyle.WHITE, 1);
        useOnClient();
        Main.renderFrame(2);
        byte[] expected = new byte[16384];
        // Every one of the 128 × 128 map bytes must be the palette colour of white after the WHITE
        // filter, which shows that the whole map comes from inside the square.
        Arrays.fill(expected, PhotoMapPalette.nearestColor(PhotoStyle.WHITE.applyFilter(0xFFFFFFFF)));
        assertArrayEquals(expected, player.level().getMapData(photo().get(DataComponents.MAP_ID)).colors);
    }

    @Test
    void aFailedCaptureSaysSoAndSpendsNothing() {
        // A 0 by 0 frame leaves nothing to crop, so the capture fails.
        player = Main.startWorld(new NativeImage(0, 0), 2);
        ItemStack camera = holdCamera(PhotoStyle.RED, 2);
        useOnClient();
        Main.renderFrame(2);
        assertEquals(text("message.canon.camera.capture_failed"), lastMessage());
        // No film is spent when the capture fails.
        assertEquals(2, CameraItem.getLoadedFilm(camera).count());
    }

    @Test
    void serverKeepsTheCaptureAsALockedNamedMap() {
        ItemStack camera = holdCamera(PhotoStyle.BROWN, 2);
        byte[] colors = new byte[16384];
        // Map bytes are indexed x + y × 128, so this marks pixel (3, 2) and lets the test check
        // that the server stores the payload's colours unchanged.
        colors[3 + 2 * 128] = 42;
        // The server is expected to take one film from the held camera, start its cooldown and put
        // the photo in the inventory before send returns.
        ClientPlayNetworking.send(new CapturePhotoPayload(colors));

        assertEquals(1, CameraItem.getLoadedFilm(camera).count());
        assertTrue(player.getCooldowns().isOnCooldown(camera));
        MapItemSavedData map = player.level().getMapData(photo().get(DataComponents.MAP_ID));
        // A locked map is not redrawn from the world, so the photo keeps the captured colours.
        assertTrue(map.locked);
        assertArrayEquals(colors, map.colors);
        assertEquals("Brown Photo of Cherry Grove", photo().get(DataComponents.CUSTOM_NAME).getString());
        // Lore lines, in order: author, biome, date, time and position.
        List<String> lore = photo().get(DataComponents.LORE).lines().stream().map(Component::getString).toList();
        assertEquals(List.of("Taken by Alex", "Biome: Cherry Grove"), lore.subList(0, 2));
        assertEquals("Position: 12, 70, -41", lore.get(4));
        CompoundTag data = photo().get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("brown", data.getString("style"));
        assertEquals("Alex", data.getString("author"));
        assertEquals("minecraft:cherry_grove", data.getString("biome"));
        assertEquals(0L, data.getLong("created_at"));
        // Date and time are checked against their translated lines filled with the stored strings,
        // so the test does not depend on the clock or its format.
        assertEquals(lore.get(2), text("tooltip.canon.photo.date", data.getString("captured_date")));
        assertEquals(lore.get(3), text("tooltip.canon.photo.time", data.getString("captured_time")));
        assertEquals(List.of(12, 70, -41), List.of(data.getInt("x"), data.getInt("y"), data.getInt("z")));
        assertEquals(1, player.getStat(Stats.ITEM_USED.get(CanonItems.CAMERA)));
        assertEquals(text("message.canon.camera.captured"), lastMessage());
    }

    @Test
    void serverRefusesWithoutALoadedCameraOrOnCooldownAndDropsThePhotoWhenFull() {
        // With an unloaded camera in the main hand, the server refuses silently and shows no
        // overlay message.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CanonItems.CAMERA));
        ClientPlayNetworking.send(new CapturePhotoPayload(COLORS));
        assertNull(lastMessage());

        player.setItemInHand(InteractionHand.OFF_HAND, camera(PhotoStyle.RED, 3));
        ItemStack offhand = player.getOffhandItem();
        // A loaded camera in the off hand on a ten-tick cooldown is still refused, with no message
        // and no film spent.
        player.getCooldowns().addCooldown(offhand, 10);
        ClientPlayNetworking.send(new CapturePhotoPayload(COLORS));
        assertNull(lastMessage());
        assertEquals(3, CameraItem.getLoadedFilm(offhand).count());

        // Ten cooldown ticks end the cooldown.
        for (int tick = 0; tick < 10; tick++) {
            player.getCooldowns().tick();
        }
        // Fills every slot from 1 up to the off hand so the photo cannot be stored.
        for (int slot = 1; slot < Inventory.SLOT_OFFHAND; slot++) {
            player.getInventory().setItem(slot, new ItemStack(CanonItems.CAMERA_IRON));
        }
        ClientPlayNetworking.send(new CapturePhotoPayload(COLORS));
        // The off-hand camera is used because the main-hand one is unloaded, and with no free slot
        // the photo is dropped into the world.
        assertEquals(2, CameraItem.getLoadedFilm(offhand).count());
        assertEquals(Items.FILLED_MAP, player.level().droppedItems.get(0).getItem());
    }

    @Test
    void viewfinderShadesAroundTheSquareInFirstPersonWithACameraAndNoScreen() {
        // A 1280 by 720 window centres a square of 518: (1280 − 518) / 2 = 381 and (720 − 518) / 2
        // = 101.
        assertEquals(new CameraViewfinderLayout.Square(381, 101, 518), CameraViewfinderLayout.forWindow(1280, 720));
        assertEquals(96, CameraViewfinderLayout.forWindow(120, 100).size());
        // Without a camera in hand, the corner stays the frame's white.
        assertEquals(0xFFFFFFFF, Main.renderFrame(2).getPixel(0, 0));

        // A camera in the off hand is enough to show the viewfinder.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(CanonItems.CAMERA_COPPER));
        NativeImage screen = Main.renderFrame(2);
        // The shade outside the square, the untouched centre (200, 150), the square's top-left
        // pixel (92, 42) and the point (200, 45), three pixels below the square's top edge, each
        // have their own expected colour.
        assertEquals(0xFF595959, screen.getPixel(0, 0));
        assertEquals(0xFFFFFFFF, screen.getPixel(200, 150));
        assertEquals(0xFFB3B3B3, screen.getPixel(200, 45));
        assertEquals(0xFFF5EFE2, screen.getPixel(92, 42));

        Minecraft client = Minecraft.getInstance();
        // Third-person view hides the overlay.
        client.options.cameraType = CameraType.THIRD_PERSON_BACK;
        assertEquals(0xFFFFFFFF, Main.renderFrame(2).getPixel(0, 0));
        client.options.cameraType = CameraType.FIRST_PERSON;
        // Setting any screen, here a plain Object, hides the overlay in first person too.
        client.screen = new Object();
        assertEquals(0xFFFFFFFF, Main.renderFrame(2).getPixel(0, 0));
    }
}
