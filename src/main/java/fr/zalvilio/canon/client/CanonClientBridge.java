/*
 * Holds one replaceable capture callback, so code outside the client package can ask for a photo
 * through capture.
 */
package fr.zalvilio.canon.client;

import fr.zalvilio.canon.item.PhotoStyle;

import net.minecraft.world.item.ItemStack;

public final class CanonClientBridge {
    /**
     * This no-op default lets capture be called safely before setCaptureHandler installs a real
     * handler; such requests are ignored.
     */
    private static CaptureHandler captureHandler = (cameraStack, style) -> { };

    private CanonClientBridge() {
    }

    public static void setCaptureHandler(CaptureHandler captureHandler) {
        CanonClientBridge.captureHandler = captureHandler;
    }

    public static void capture(ItemStack cameraStack, PhotoStyle style) {
        captureHandler.capture(cameraStack, style);
    }

    @FunctionalInterface
    public interface CaptureHandler {
        void capture(ItemStack cameraStack, PhotoStyle style);
    }
}
