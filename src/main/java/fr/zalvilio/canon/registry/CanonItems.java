/*
 * Registers this mod's items and adds them to creative tabs. The static fields register three
 * cameras and the film item when the class is first loaded. Each goes through register, which
 * builds a registry key, puts it on fresh item properties and hands them to a factory. initialize
 * adds the cameras to the vanilla tools tab and one single film per photo style to the ingredients
 * tab. createPhotoMetadata packs a photo's capture details into custom data for PhotoMapService.
 */
package fr.zalvilio.canon.registry;

import fr.zalvilio.canon.CanonMod;
import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.component.LoadedFilmComponent;
import fr.zalvilio.canon.item.CameraItem;
import fr.zalvilio.canon.item.FilmItem;
import fr.zalvilio.canon.item.PhotoStyle;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class CanonItems {
    /**
     * These register in declaration order when the class initializes, so the class must be loaded,
     * for example through initialize, before item registration closes.
     */
    public static final Item CAMERA = registerCamera("camera");
    public static final Item CAMERA_IRON = registerCamera("camera_iron");
    public static final Item CAMERA_COPPER = registerCamera("camera_copper");
    public static final Item FILM = register("film", FilmItem::new);

    private CanonItems() {
    }

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(vanillaTab("tools_and_utilities")).register(entries -> {
            entries.accept(new ItemStack(CAMERA), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            entries.accept(new ItemStack(CAMERA_IRON), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            entries.accept(new ItemStack(CAMERA_COPPER), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        });
        CreativeModeTabEvents.modifyOutputEvent(vanillaTab("ingredients")).register(entries -> {
            for (PhotoStyle style : PhotoStyle.values()) {
                entries.accept(FilmItem.createStack(FILM, style, 1), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            }
        });
    }

    private static Item registerCamera(String path) {
        // Every camera stacks to one and is created with the empty loaded-film component, so a new
        // camera already carries LOADED_FILM.
        return register(path, settings -> new CameraItem(settings
                .stacksTo(1)
                .component(CanonDataComponents.LOADED_FILM, LoadedFilmComponent.EMPTY)));
    }

    private static Item register(String path, Function<Item.Properties, Item> factory) {
        Identifier id = CanonMod.id(path);
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
        // The key is set on the properties before the factory runs, because the item is built from
        // these properties and needs its id.
        Item.Properties settings = new Item.Properties().setId(key);
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(settings));
    }

    private static ResourceKey<CreativeModeTab> vanillaTab(String path) {
        // Tab keys use the minecraft namespace, so these calls target the vanilla tabs by path.
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("minecraft", path));
    }

    public static CustomData createPhotoMetadata(
            PhotoStyle style,
            String authorName,
            long createdAt,
            Identifier biomeId,
            String capturedDate,
            String capturedTime,
            BlockPos capturePos
    ) {
        CompoundTag data = new CompoundTag();
        // The capture position is stored as three separate int tags, x, y and z, rather than as
        // one packed value.
        data.putString("style", style.id());
        data.putString("author", authorName);
        data.putLong("created_at", createdAt);
        data.putString("biome", biomeId.toString());
        data.putString("captured_date", capturedDate);
        data.putString("captured_time", capturedTime);
        data.putInt("x", capturePos.getX());
        data.putInt("y", capturePos.getY());
        data.putInt("z", capturePos.getZ());
        return CustomData.of(data);
    }
}
