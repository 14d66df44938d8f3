/*
 * Checks how the camera handles inventory clicks. Film clicked onto a camera, or a camera onto
 * film, loads as much as fits, and a refused load leaves both stacks as they were. An empty cursor
 * or an empty slot takes the roll back out of the camera. The item bar and tooltip reflect the
 * loaded film. Each click goes through the player's open container menu as a primary click, and
 * the slot() helper must place the target stack in the inventory first so that the Slot reads that
 * stack.
 */
package fr.zalvilio.canon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.canon.item.CameraItem;
import fr.zalvilio.canon.item.FilmItem;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.registry.CanonItems;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CameraItemTest extends GameTest {
    /**
     * Puts the stack at the given inventory index and wraps that index in a Slot, so
     * slot.getItem() returns this same stack and the test can inspect it after the click.
     */
    private Slot slot(int index, ItemStack stack) {
        player.getInventory().setItem(index, stack);
        return new Slot(player.getInventory(), index);
    }

    /**
     * The carried stack must be set before clicked(), because the click acts on whatever the menu
     * carries at that moment.
     */
    private void click(ItemStack carried, Slot slot) {
        player.containerMenu.setCarried(carried);
        player.containerMenu.clicked(slot, ClickAction.PRIMARY, player);
    }

    @Test
    void filmClickedOntoCameraOrCameraOntoFilmLoadsWhatFits() {
        ItemStack film = film(PhotoStyle.RED, 10);
        ItemStack camera = new ItemStack(CanonItems.CAMERA);
        // Ten red film land on an empty camera, which holds at most eight, so eight load and two
        // stay on the cursor.
        click(film, slot(0, camera));
        assertEquals(8, CameraItem.getLoadedFilm(camera).count());
        assertEquals(2, film.getCount());
        assertEquals(SoundEvents.BUNDLE_INSERT, player.level().lastSound);

        ItemStack partlyLoaded = camera(PhotoStyle.RED, 5);
        ItemStack roll = film(PhotoStyle.RED, 10);
        // The roles swap here: the camera with five shots is carried and the roll sits in the
        // slot, so 8 − 5 = 3 film move and 7 remain.
        click(partlyLoaded, slot(1, roll));
        assertEquals(8, CameraItem.getLoadedFilm(partlyLoaded).count());
        assertEquals(7, roll.getCount());
    }

    @Test
    void filmIsRefusedWhenUnstyledOfAnotherStyleOrTheCameraIsFull() {
        // Each case pairs film with a camera it must not load, plus the translation key of the
        // refusal message.
        record Case(ItemStack film, ItemStack camera, String message) { }
        for (Case refused : List.of(
                new Case(new ItemStack(CanonItems.FILM, 4), camera(PhotoStyle.RED, 3), "message.canon.camera.invalid_film"),
                new Case(film(PhotoStyle.BLUE, 4), camera(PhotoStyle.RED, 3), "message.canon.camera.mismatched_film"),
                new Case(film(PhotoStyle.RED, 4), camera(PhotoStyle.RED, 8), "message.canon.camera.full"))) {
            // Loaded count taken before the click and compared afterwards, to show that a refusal
            // spends no film.
            int shots = CameraItem.getLoadedFilm(refused.camera()).count();
            click(refused.film(), slot(0, refused.camera()));
            assertEquals(text(refused.message()), lastMessage());
            assertEquals(SoundEvents.BUNDLE_INSERT_FAIL, player.level().lastSound);
            assertEquals(4, refused.film().getCount());
            assertEquals(shots, CameraItem.getLoadedFilm(refused.camera()).count());
        }
    }

    @Test
    void emptyCursorOnCameraTakesTheRoll() {
        ItemStack camera = camera(PhotoStyle.LIME, 6);
        click(ItemStack.EMPTY, slot(0, camera));
        // The roll lands on the cursor with the camera's count and style.
        ItemStack roll = player.containerMenu.getCarried();
        assertEquals(6, roll.getCount());
        assertEquals(PhotoStyle.LIME, FilmItem.getStyle(roll));
        assertTrue(CameraItem.getLoadedFilm(camera).isEmpty());
    }

    @Test
    void cameraOnEmptySlotPutsTheRollThereAndKeepsWhatTheSlotRefuses() {
        ItemStack camera = camera(PhotoStyle.CYAN, 7);
        Slot slot = slot(5, ItemStack.EMPTY);
        click(camera, slot);
        assertEquals(7, slot.getItem().getCount());
        assertEquals(PhotoStyle.CYAN, FilmItem.getStyle(slot.getItem()));
        assertTrue(CameraItem.getLoadedFilm(camera).isEmpty());

        ItemStack another = camera(PhotoStyle.CYAN, 7);
        player.getInventory().setItem(6, ItemStack.EMPTY);
        // A slot capped at five lets the camera place only part of its seven shots.
        Slot small = new Slot(player.getInventory(), 6) {
            @Override
            public int getMaxStackSize() {
                return 5;
            }
        };
        click(another, small);
        assertEquals(5, small.getItem().getCount());
        // 7 − 5 = 2 shots stay loaded, and the camera keeps its cyan style.
        assertEquals(2, CameraItem.getLoadedFilm(another).count());
        assertEquals(PhotoStyle.CYAN, CameraItem.getLoadedFilm(another).style().orElseThrow());
    }

    @Test
    void cameraShowsItsFilmInBarAndTooltip() {
        // The iron variant covers the empty case: no bar, and a tooltip with only the empty and
        // controls lines.
        ItemStack empty = new ItemStack(CanonItems.CAMERA_IRON);
        assertFalse(empty.getItem().isBarVisible(empty));
        assertEquals(List.of(text("tooltip.canon.camera.empty"), text("tooltip.canon.camera.controls")), Main.tooltip(empty));

        ItemStack loaded = camera(PhotoStyle.PURPLE, 1);
        assertTrue(loaded.getItem().isBarVisible(loaded));
        // One shot of the eight the camera holds gives a bar width of 2.
        assertEquals(2, loaded.getItem().getBarWidth(loaded));
        assertEquals(PhotoStyle.PURPLE.accentColor(), loaded.getItem().getBarColor(loaded));
        assertEquals(List.of(
                text("tooltip.canon.camera.loaded", PhotoStyle.PURPLE.displayName()),
                text("tooltip.canon.camera.shots", 1, 8),
                text("tooltip.canon.camera.controls")), Main.tooltip(loaded));
    }
}
