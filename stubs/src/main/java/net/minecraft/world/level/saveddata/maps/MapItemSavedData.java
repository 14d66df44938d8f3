// Stand-in for the game's map data: 128 x 128 colour bytes, locked or not.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
    public final byte[] colors;
    public final boolean locked;

    private MapItemSavedData(byte[] colors, boolean locked) {
        this.colors = colors;
        this.locked = locked;
    }

    /**
     * Every argument is ignored; the game's map data keeps the centre, scale, tracking flags and
     * dimension.
     */
    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        return new MapItemSavedData(new byte[128 * 128], false);
    }

    public void setColor(int x, int y, byte color) {
        colors[x + y * 128] = color;
    }

    public MapItemSavedData locked() {
        return new MapItemSavedData(colors.clone(), true);
    }
}
