// Stand-in for the game's map colours: a plain palette of its own, 63 base colours (base 0 transparent) in four shades; packed id = base x 4 + shade.
package net.minecraft.world.level.material;

import net.minecraft.util.ARGB;

public final class MapColor {
    private static final int[] SHADES = {180, 220, 255, 135};

    private MapColor() {
    }

    public static int getColorFromPackedId(int packedId) {
        int base = packedId >> 2 & 63;
        int shade = SHADES[packedId & 3];
        return base == 0 ? 0 : ARGB.color(255, (base >> 4 & 3) * 85 * shade / 255, (base >> 2 & 3) * 85 * shade / 255, (base & 3) * 85 * shade / 255);
    }
}
