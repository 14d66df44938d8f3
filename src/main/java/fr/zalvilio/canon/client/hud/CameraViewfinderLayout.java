/*
 * Computes the centered viewfinder square used by both the HUD and the photo crop.
 */
package fr.zalvilio.canon.client.hud;

public final class CameraViewfinderLayout {
    private static final float VIEWFINDER_SCALE = 0.72f;
    private static final int MIN_VIEWFINDER_SIZE = 96;

    private CameraViewfinderLayout() {
    }

    public static Square forWindow(int width, int height) {
        // The side is 72% of the shorter dimension and at least 96. Example: 640x360 gives
        // round(259.2)=259, left 190 and top 50; a window under 96 gives a negative left or top.
        int size = Math.max(MIN_VIEWFINDER_SIZE, Math.round(Math.min(width, height) * VIEWFINDER_SCALE));
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        return new Square(left, top, size);
    }

    public record Square(int left, int top, int size) {
        public int right() {
            return left + size;
        }

        public int bottom() {
            return top + size;
        }
    }
}
