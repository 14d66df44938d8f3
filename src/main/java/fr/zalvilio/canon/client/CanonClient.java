/*
 * Client entry point: it registers the film tint and the viewfinder HUD, sends capture requests
 * from the shared bridge into ClientPhotoCapture's queue, and drains that queue at the end of each
 * main level render.
 */
package fr.zalvilio.canon.client;

import fr.zalvilio.canon.client.hud.CameraViewfinderHud;
import fr.zalvilio.canon.client.item.FilmTintSource;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;

public final class CanonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        FilmTintSource.register();
        CameraViewfinderHud.register();
        CanonClientBridge.setCaptureHandler(ClientPhotoCapture::queueCapture);
        LevelRenderEvents.END_MAIN.register(context -> ClientPhotoCapture.capturePending());
    }
}
