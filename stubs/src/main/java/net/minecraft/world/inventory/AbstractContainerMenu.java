// Stand-in for the game's inventory screen menu: the stack carried on the cursor, and a click on a slot.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    private ItemStack carried = ItemStack.EMPTY;

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /**
     * When neither override handles the click nothing moves, unlike the game's menu, which then
     * picks up, places or swaps the stacks.
     */
    public void clicked(Slot slot, ClickAction action, Player player) {
        ItemStack slotStack = slot.getItem();
        SlotAccess carriedAccess = new SlotAccess() {
            @Override
            public ItemStack get() {
                return carried;
            }

            @Override
            public boolean set(ItemStack stack) {
                carried = stack;
                return true;
            }
        };
        if (!carried.isEmpty() && carried.getItem().overrideStackedOnOther(carried, slot, action, player)) {
            return;
        }
        if (!slotStack.isEmpty()) {
            slotStack.getItem().overrideOtherStackedOnMe(slotStack, carried, slot, action, player, carriedAccess);
        }
    }
}
