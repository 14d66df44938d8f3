/*
 * Turns a client capture request into a photo item on the server. initialize registers the
 * serverbound payload type and a receiver that routes each packet to handleCapture. handleCapture
 * checks the pixel count, the hand holding a loaded camera, the cooldown and the film, and returns
 * silently when any check fails. It then spends one film, starts the cooldown and builds the map
 * photo through PhotoMapService.
 */
package fr.zalvilio.canon.network;

import fr.zalvilio.canon.CanonConstants;
import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.component.LoadedFilmComponent;
import fr.zalvilio.canon.item.CameraItem;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.photo.PhotoMapService;

import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CanonNetworking {
    private CanonNetworking() {
    }

    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(CapturePhotoPayload.ID, CapturePhotoPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(CapturePhotoPayload.ID, (payload, context) ->
                handleCapture(context.player(), payload)
        );
    }

    private static void handleCapture(ServerPlayer player, CapturePhotoPayload payload) {
        // 128 x 128 map pixels
        if (payload.colors().length != CanonConstants.PHOTO_PIXEL_COUNT) {
            return;
        }

        Optional<InteractionHand> cameraHand = findLoadedCameraHand(player);
        if (cameraHand.isEmpty()) {
            return;
        }

        ItemStack cameraStack = player.getItemInHand(cameraHand.orElseThrow());
        // A packet that arrives while the camera is cooling down is ignored before any film is
        // spent.
        if (player.getCooldowns().isOnCooldown(cameraStack)) {
            return;
        }

        LoadedFilmComponent loadedFilm = cameraStack.getOrDefault(CanonDataComponents.LOADED_FILM, LoadedFilmComponent.EMPTY);
        if (loadedFilm.isEmpty() || loadedFilm.style().isEmpty() || loadedFilm.count() <= 0) {
            return;
        }

        PhotoStyle style = loadedFilm.style().orElseThrow();
        // Film and cooldown are charged before the map is created, so each accepted packet costs
        // one film unit.
        cameraStack.set(CanonDataComponents.LOADED_FILM, loadedFilm.decrement());
        player.getCooldowns().addCooldown(cameraStack, CanonConstants.CAMERA_COOLDOWN_TICKS);

        ItemStack photo = PhotoMapService.createPhoto(player, style, payload.colors());
        // When the inventory has no room, the photo is dropped at the player rather than lost.
        boolean inserted = player.getInventory().add(photo);
        if (!inserted) {
            player.drop(photo, false);
        }

        player.awardStat(Stats.ITEM_USED.get(cameraStack.getItem()));
        player.sendOverlayMessage(Component.translatable("message.canon.camera.captured"));
    }

    private static Optional<InteractionHand> findLoadedCameraHand(Player player) {
        // The main hand is tried before the off hand, so with two loaded cameras the main-hand one
        // is used; style and count are checked later in handleCapture.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof CameraItem && !CameraItem.getLoadedFilm(stack).isEmpty()) {
                return Optional.of(hand);
            }
        }

        return Optional.empty();
    }
}
