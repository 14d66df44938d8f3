// Stand-in for the game's NativeImage: an image of ARGB pixels.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[x + y * width];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[x + y * width] = argb;
    }

    public void copyFrom(NativeImage other) {
        System.arraycopy(other.pixels, 0, pixels, 0, pixels.length);
    }

    /**
     * Frees nothing here, while the game's NativeImage releases its native pixel memory on close.
     */
    @Override
    public void close() {
    }
}
