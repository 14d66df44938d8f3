// Stand-in for the game's BlockPos: whole block coordinates.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
}
