// Stand-in for the game's ClickAction.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY
}
