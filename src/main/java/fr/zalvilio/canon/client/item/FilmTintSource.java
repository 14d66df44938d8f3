/*
 * Colors film item models by photo style. calculate returns the opaque accent color of a film
 * stack's PHOTO_STYLE, and falls back to defaultColor for any other item or for film with no
 * style. CODEC reads that fallback from an optional "default" field, which defaults to the opaque
 * WHITE accent. register adds CODEC to the tint source id mapper under the mod's "film_style" id,
 * which is the id model files name to use this tint.
 */
package fr.zalvilio.canon.client.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.zalvilio.canon.CanonMod;
import fr.zalvilio.canon.item.FilmItem;
import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.registry.CanonItems;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record FilmTintSource(int defaultColor) implements ItemTintSource {
	public static final MapCodec<FilmTintSource> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			Codec.INT.optionalFieldOf("default", ARGB.opaque(PhotoStyle.WHITE.accentColor())).forGetter(FilmTintSource::defaultColor)
	).apply(instance, FilmTintSource::new));

	public static void register() {
		try {
			// ID_MAPPER is reached by reflection: get(null) reads it as a static field, and put is
			// looked up on its runtime class with Object parameters. Any reflective failure is
			// only logged, and the tint type then stays unregistered.
			Field idMapperField = ItemTintSources.class.getDeclaredField("ID_MAPPER");
			idMapperField.setAccessible(true);
			Object idMapper = idMapperField.get(null);
			Method put = idMapper.getClass().getMethod("put", Object.class, Object.class);
			put.invoke(idMapper, CanonMod.id("film_style"), CODEC);
		} catch (ReflectiveOperationException exception) {
			CanonMod.LOGGER.warn("Failed to register film item tint source", exception);
		}
	}

	@Override
	public MapCodec<FilmTintSource> type() {
		return CODEC;
	}

	@Override
	public int calculate(ItemStack stack, ClientLevel world, LivingEntity user) {
		if (stack.getItem() != CanonItems.FILM) {
			return defaultColor;
		}

		PhotoStyle style = FilmItem.getStyle(stack);
		return style == null ? defaultColor : ARGB.opaque(style.accentColor());
	}
}
