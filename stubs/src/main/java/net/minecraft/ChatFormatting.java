// Stand-in for the game's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY, BLUE, RED, GOLD, AQUA, DARK_AQUA
}
