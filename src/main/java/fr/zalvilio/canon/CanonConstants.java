/*
 * Shared numbers: photos are 128-by-128 map grids of 16384 pixels, plus camera capacity and
 * capture cooldown ticks.
 */
package fr.zalvilio.canon;

public final class CanonConstants {
    public static final int MAP_SIZE = 128;
    public static final int PHOTO_PIXEL_COUNT = MAP_SIZE * MAP_SIZE;
    public static final int CAMERA_CAPACITY = 8;
    public static final int CAMERA_COOLDOWN_TICKS = 10;

    private CanonConstants() {
    }
}
