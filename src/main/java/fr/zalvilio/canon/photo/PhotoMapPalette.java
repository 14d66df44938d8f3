/*
 * Matches RGB colors to the closest map color id. It searches a table of all 256 packed map color
 * ids, which is built once when the class loads.
 */
package fr.zalvilio.canon.photo;

import net.minecraft.util.ARGB;
import net.minecraft.world.level.material.MapColor;

public final class PhotoMapPalette {
    private static final int[] COLORS = new int[256];

    static {
        for (int i = 0; i < COLORS.length; i++) {
            COLORS[i] = MapColor.getColorFromPackedId(i);
        }
    }

    private PhotoMapPalette() {
    }

    public static byte nearestColor(int argb) {
        int red = ARGB.red(argb);
        int green = ARGB.green(argb);
        int blue = ARGB.blue(argb);
        int bestDistance = Integer.MAX_VALUE;
        int bestIndex = 0;

        for (int i = 0; i < COLORS.length; i++) {
            int palette = COLORS[i];
            // Entries with zero alpha are never picked as a match.
            if (ARGB.alpha(palette) == 0) {
                continue;
            }

            int paletteRed = ARGB.red(palette);
            int paletteGreen = ARGB.green(palette);
            int paletteBlue = ARGB.blue(palette);
            // Channel differences weighted by perceived brightness
            int distance = square(red - paletteRed) * 30
                    + square(green - paletteGreen) * 59
                    + square(blue - paletteBlue) * 11;
            // Strict comparison keeps the lowest index on ties. The largest possible distance, 255
            // squared times 100, is 6502500, which fits in an int.
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
            }
        }

        return (byte) bestIndex;
    }

    static int colorAt(int index) {
        // Masking maps a signed byte into 0 to 255, so (byte) 200, which is -56, reads entry 200.
        return COLORS[index & 0xFF];
    }

    private static int square(int value) {
        return value * value;
    }
}
