// Stand-in for the game's Slot: one slot of an inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int index;

    public Slot(Inventory container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public void set(ItemStack stack) {
        container.setItem(index, stack);
        setChanged();
    }

    /**
     * Does nothing here; the game's slot tells its container that it changed.
     */
    public void setChanged() {
    }

    public int getMaxStackSize() {
        return 99;
    }

    /**
     * There is no mayPlace check, unlike the game's safeInsert.
     */
    public ItemStack safeInsert(ItemStack stack) {
        ItemStack current = getItem();
        if (stack.isEmpty() || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) {
            return stack;
        }
        int moved = Math.min(stack.getCount(), Math.min(getMaxStackSize(), stack.getMaxStackSize()) - current.getCount());
        if (moved > 0) {
            set(stack.copyWithCount(current.getCount() + moved));
            stack.shrink(moved);
        }
        return stack;
    }
}
