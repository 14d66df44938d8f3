// Stand-in for the game's player Inventory: 36 slots, the selected one being the main hand, plus the off-hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 36;
    private final ItemStack[] items = new ItemStack[SLOT_OFFHAND + 1];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * Fills only the main slots, in index order; the game's add first tops up the selected slot,
     * then the off-hand.
     */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < SLOT_OFFHAND && !stack.isEmpty(); slot++) {
            if (ItemStack.isSameItemSameComponents(items[slot], stack)) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - items[slot].getCount());
                items[slot].setCount(items[slot].getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < SLOT_OFFHAND && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
