/*
 * Turns the current frame into a 128-by-128 map-color photo and sends it to the server.
 * queueCapture only records the camera stack and style. capturePending runs after the world render
 * and takes one screenshot. It crops the screenshot to the viewfinder square shared with the HUD,
 * resamples it bilinearly, applies the style's filter, matches each pixel to the nearest map
 * palette color and sends the bytes. Only one request is held at a time, so a second queueCapture
 * before the render replaces the first.
 */
package fr.zalvilio.canon.client;

import com.mojang.blaze3d.platform.NativeImage;

import fr.zalvilio.canon.CanonConstants;
import fr.zalvilio.canon.CanonMod;
import fr.zalvilio.canon.client.hud.CameraViewfinderLayout;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.network.CapturePhotoPayload;
import fr.zalvilio.canon.photo.PhotoMapPalette;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;

public final class ClientPhotoCapture {
    /**
     * Holds the latest queued request, or null; queueCapture writes it and capturePending clears
     * it before the screenshot starts.
     */
    private static PendingCapture pendingCapture;

    private ClientPhotoCapture() {
    }

    public static void queueCapture(ItemStack cameraStack, PhotoStyle style) {
        var client = Minecraft.getInstance();
        // The request is dropped if there is no player or level, or if the photo payload cannot be
        // sent to the server.
        if (client.player == null || client.level == null || !ClientPlayNetworking.canSend(CapturePhotoPayload.ID)) {
            return;
        }
        pendingCapture = new PendingCapture(cameraStack, style);
    }

    public static void capturePending() {
        var client = Minecraft.getInstance();
        var capture = pendingCapture;
        // The checks repeat because the world or connection may change between queueing and
        // rendering; a failed check leaves the request queued for a later frame.
        if (capture == null || client.player == null || client.level == null || !ClientPlayNetworking.canSend(CapturePhotoPayload.ID)) {
            return;
        }
        // Cleared before the screenshot so that later frames do not capture the same request
        // again.
        pendingCapture = null;
        Screenshot.takeScreenshot(
            client.getMainRenderTarget(),
            screenshot -> {
                // try-with-resources closes the native image whether or not the capture succeeds.
                try (screenshot) {
                    var window = client.getWindow();
                    var square = CameraViewfinderLayout.forWindow(window.getGuiScaledWidth(), window.getGuiScaledHeight());
                    // The layout is in GUI-scaled units, and these scales convert it to screenshot
                    // pixels. Example: a GUI of 640x360 with a 1920x1080 screenshot gives scale 3,
                    // so the square at 190,50 with side 259 crops x 570 to 1347 and y 150 to 927.
                    double scaleX = (double) screenshot.getWidth() / window.getGuiScaledWidth();
                    double scaleY = (double) screenshot.getHeight() / window.getGuiScaledHeight();
                    int cropLeft = clamp(Math.round((float) (square.left() * scaleX)), 0, screenshot.getWidth() - 1);
                    int cropTop = clamp(Math.round((float) (square.top() * scaleY)), 0, screenshot.getHeight() - 1);
                    // Right and bottom are clamped to at least one past left and top, so the crop
                    // is never narrower or shorter than 1 pixel.
                    int cropRight = clamp(Math.round((float) (square.right() * scaleX)), cropLeft + 1, screenshot.getWidth());
                    int cropBottom = clamp(Math.round((float) (square.bottom() * scaleY)), cropTop + 1, screenshot.getHeight());
                    int cropWidth = cropRight - cropLeft;
                    int cropHeight = cropBottom - cropTop;

                    byte[] colors = new byte[CanonConstants.PHOTO_PIXEL_COUNT];
                    for (int y = 0; y < CanonConstants.MAP_SIZE; y++) {
                        for (int x = 0; x < CanonConstants.MAP_SIZE; x++) {
                            // Each output pixel samples the center of its slice of the crop.
                            // Example: a crop 777 wide starting at 570 gives x=0 a source of 570 +
                            // 0.5*777/128 - 0.5, about 572.54.
                            float sourceX = cropLeft + ((x + 0.5f) * cropWidth / CanonConstants.MAP_SIZE) - 0.5f;
                            float sourceY = cropTop + ((y + 0.5f) * cropHeight / CanonConstants.MAP_SIZE) - 0.5f;
                            // The style's filter acts on the resampled color before palette
                            // matching, so it changes which map color is chosen.
                            int argb = capture.style().applyFilter(sampleBilinearArgb(screenshot, sourceX, sourceY));
                            // Stored row-major, at index x + y*128.
                            colors[x + y * CanonConstants.MAP_SIZE] = PhotoMapPalette.nearestColor(argb);
                        }
                    }

                    ClientPlayNetworking.send(new CapturePhotoPayload(colors));
                    // The cooldown and sound follow the send, so an exception anywhere above skips
                    // them and reports failure instead.
                    client.player.getCooldowns().addCooldown(capture.cameraStack(), CanonConstants.CAMERA_COOLDOWN_TICKS);
                    client.player.playSound(SoundEvents.SPYGLASS_USE, 0.7f, 1.35f);
                } catch (Exception exception) {
                    CanonMod.LOGGER.warn("Failed to capture photo", exception);
                    // The player is checked again before the failure message is shown.
                    if (client.player != null) {
                        client.player.sendOverlayMessage(Component.translatable("message.canon.camera.capture_failed"));
                    }
                }
            }
        );
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Bilinear resampling in screenshot pixel space. */
    private static int sampleBilinearArgb(NativeImage screenshot, float sourceX, float sourceY) {
        // Neighbors are clamped to the image, so at the right or bottom edge x1 equals x0 and the
        // edge pixel is repeated.
        int x0 = clamp((int) Math.floor(sourceX), 0, screenshot.getWidth() - 1);
        int y0 = clamp((int) Math.floor(sourceY), 0, screenshot.getHeight() - 1);
        int x1 = clamp(x0 + 1, 0, screenshot.getWidth() - 1);
        int y1 = clamp(y0 + 1, 0, screenshot.getHeight() - 1);

        // Example: sourceX 572.54 gives x0 572 and dx 0.54. clamp01 keeps the weight at 0 when
        // sourceX is below 0 and floor was clamped up to pixel 0.
        float dx = clamp01(sourceX - x0);
        float dy = clamp01(sourceY - y0);

        // Alpha is forced to 255 before blending, so screenshot transparency never reaches the
        // photo.
        int argb00 = opaqueArgb(screenshot.getPixel(x0, y0));
        int argb10 = opaqueArgb(screenshot.getPixel(x1, y0));
        int argb01 = opaqueArgb(screenshot.getPixel(x0, y1));
        int argb11 = opaqueArgb(screenshot.getPixel(x1, y1));

        int red = bilerp(ARGB.red(argb00), ARGB.red(argb10), ARGB.red(argb01), ARGB.red(argb11), dx, dy);
        int green = bilerp(ARGB.green(argb00), ARGB.green(argb10), ARGB.green(argb01), ARGB.green(argb11), dx, dy);
        int blue = bilerp(ARGB.blue(argb00), ARGB.blue(argb10), ARGB.blue(argb01), ARGB.blue(argb11), dx, dy);
        return ARGB.color(255, red, green, blue);
    }

    private static int opaqueArgb(int screenshotPixel) {
        return ARGB.opaque(screenshotPixel);
    }

    /**
     * Blends across the top and bottom rows first, then between them. Example: c00 0, c10 100, c01
     * 100, c11 200 with dx and dy 0.5 gives top 50, bottom 150 and a result of 100.
     */
    private static int bilerp(int c00, int c10, int c01, int c11, float dx, float dy) {
        float top = lerp(c00, c10, dx);
        float bottom = lerp(c01, c11, dx);
        return Math.round(lerp(top, bottom, dy));
    }

    private static float lerp(float from, float to, float delta) {
        return from + (to - from) * delta;
    }

    private static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * The stack receives the cooldown and the style supplies the filter.
     */
    private record PendingCapture(ItemStack cameraStack, PhotoStyle style) {
    }
}
