// Stand-in for the game's ItemTintSource: a colour for an item model layer.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ItemTintSource {
    MapCodec<? extends ItemTintSource> type();

    int calculate(ItemStack stack, ClientLevel level, LivingEntity entity);
}
