// Stand-in for the game's GUI drawing: fills rectangles, given in GUI-scaled units, blended onto an image of the frame's size.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.util.ARGB;

public class GuiGraphicsExtractor {
    private final NativeImage target;
    private final int guiScale;

    public GuiGraphicsExtractor(NativeImage target, int guiScale) {
        this.target = target;
        this.guiScale = guiScale;
    }

    public int guiWidth() {
        return target.getWidth() / guiScale;
    }

    public int guiHeight() {
        return target.getHeight() / guiScale;
    }

    /**
     * Reversed corners draw nothing here, whereas the game's fill swaps them.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        int alpha = ARGB.alpha(argb);
        for (int y = Math.max(0, y1 * guiScale); y < Math.min(target.getHeight(), y2 * guiScale); y++) {
            for (int x = Math.max(0, x1 * guiScale); x < Math.min(target.getWidth(), x2 * guiScale); x++) {
                int below = target.getPixel(x, y);
                target.setPixel(x, y, ARGB.color(255,
                        (ARGB.red(argb) * alpha + ARGB.red(below) * (255 - alpha)) / 255,
                        (ARGB.green(argb) * alpha + ARGB.green(below) * (255 - alpha)) / 255,
                        (ARGB.blue(argb) * alpha + ARGB.blue(below) * (255 - alpha)) / 255));
            }
        }
    }
}
