/*
 * Builds a filled map item that shows a captured image. It records the player's biome, the
 * wall-clock date and time, the author and the block position, then writes the pixels into new map
 * data, locks it and stores it under a fresh map id. The item then gets a styled name, lore lines
 * and custom data from CanonItems.createPhotoMetadata.
 */
package fr.zalvilio.canon.photo;

import fr.zalvilio.canon.CanonConstants;
import fr.zalvilio.canon.CanonMod;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.registry.CanonItems;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public final class PhotoMapService {
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss z", Locale.ROOT);

    private PhotoMapService() {
    }

    public static ItemStack createPhoto(ServerPlayer player, PhotoStyle style, byte[] colors) {
        ServerLevel world = player.level();
        BlockPos capturePos = player.blockPosition();
        // A biome with no registry key falls back to the unknown_biome id, which formatBiomeName
        // can still turn into readable text.
        Identifier biomeId = world.getBiome(capturePos).unwrapKey()
                .map(key -> key.identifier())
                .orElse(CanonMod.id("unknown_biome"));
        // The date and time strings use the system default time zone, and the time pattern prints
        // the zone name. created_at in the custom data uses overworld game time instead, which is
        // a different clock.
        ZonedDateTime capturedAt = ZonedDateTime.now();
        String capturedDate = DATE_FORMATTER.format(capturedAt);
        String capturedTime = TIME_FORMATTER.format(capturedAt);
        String authorName = player.getName().getString();
        Component biomeName = Component.translatableWithFallback(biomeId.toLanguageKey("biome"), formatBiomeName(biomeId));
        // The map is positioned from the player's X and Z at scale 0 with both tracking flags off,
        // so it shows only the written pixels and no position markers.
        MapItemSavedData unlocked = MapItemSavedData.createFresh(
                player.getX(),
                player.getZ(),
                (byte) 0,
                false,
                false,
                world.dimension()
        );

        for (int y = 0; y < CanonConstants.MAP_SIZE; y++) {
            for (int x = 0; x < CanonConstants.MAP_SIZE; x++) {
                // The colors array is row-major: pixel (3, 2) comes from index 3 + 2 * MAP_SIZE.
                unlocked.setColor(x, y, colors[x + y * CanonConstants.MAP_SIZE]);
            }
        }

        // The locked copy is what gets stored, so the image stays as written and is not redrawn
        // from the world.
        MapItemSavedData locked = unlocked.locked();
        // Each photo takes a new id, so every capture creates its own saved map.
        MapId id = world.getFreeMapId();
        world.setMapData(id, locked);

        ItemStack photo = new ItemStack(Items.FILLED_MAP);
        photo.set(DataComponents.MAP_ID, id);
        photo.set(DataComponents.CUSTOM_NAME, photoName(style, biomeName));
        photo.set(DataComponents.LORE, new ItemLore(List.of(
                loreLine("tooltip.canon.photo.author", ChatFormatting.GOLD, Component.literal(authorName)),
                loreLine("tooltip.canon.photo.biome", ChatFormatting.DARK_AQUA, biomeName.copy()),
                loreLine("tooltip.canon.photo.date", ChatFormatting.GRAY, Component.literal(capturedDate)),
                loreLine("tooltip.canon.photo.time", ChatFormatting.GRAY, Component.literal(capturedTime)),
                loreLine("tooltip.canon.photo.position", ChatFormatting.GRAY, capturePos.getX(), capturePos.getY(), capturePos.getZ())
        )));
        CustomData metadata = CanonItems.createPhotoMetadata(
                style,
                authorName,
                world.getServer().overworld().getGameTime(),
                biomeId,
                capturedDate,
                capturedTime,
                capturePos
        );
        photo.set(DataComponents.CUSTOM_DATA, metadata);
        return photo;
    }

    private static Component photoName(PhotoStyle style, Component biomeName) {
        // Italics are turned off because custom names and lore render in italics by default.
        return Component.translatable("item.canon.photo.named", style.displayName().copy(), biomeName.copy())
                .withStyle(ChatFormatting.AQUA)
                .withStyle(textStyle -> textStyle.withItalic(false));
    }

    private static Component loreLine(String key, ChatFormatting color, Object... args) {
        return Component.translatable(key, args)
                .withStyle(color)
                .withStyle(style -> style.withItalic(false));
    }

    /**
     * Builds a title-like fallback name from the id path: snowy_plains becomes Snowy Plains, and
     * cave/lush becomes Cave Lush.
     */
    private static String formatBiomeName(Identifier biomeId) {
        String normalized = biomeId.getPath().replace('/', ' ').replace('_', ' ').trim();
        StringBuilder builder = new StringBuilder(normalized.length());
        boolean capitalizeNext = true;

        for (int i = 0; i < normalized.length(); i++) {
            char current = normalized.charAt(i);
            if (Character.isWhitespace(current)) {
                builder.append(current);
                capitalizeNext = true;
                continue;
            }

            // Only the first letter after whitespace is uppercased; other letters keep their case,
            // and repeated separators leave repeated spaces.
            builder.append(capitalizeNext ? Character.toUpperCase(current) : current);
            capitalizeNext = false;
        }

        // A path that is empty or blank after trimming gives the fixed text Unknown Biome.
        return builder.isEmpty() ? "Unknown Biome" : builder.toString();
    }
}
