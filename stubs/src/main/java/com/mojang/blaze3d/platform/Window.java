// Stand-in for the game's Window: its size in pixels and its GUI scale.
package com.mojang.blaze3d.platform;

public record Window(int width, int height, int guiScale) {
    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
