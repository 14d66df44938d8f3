/*
 * Immutable record of a camera's loaded film: one style plus a shot count from 0 to
 * CAMERA_CAPACITY. The constructor enforces that a zero count has no style and a positive count
 * has one. Both codecs build through that constructor, so decoded data obeys the same rule.
 * Changes go through of, add and decrement, which return new values and use the shared EMPTY for
 * zero.
 */
package fr.zalvilio.canon.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.zalvilio.canon.CanonConstants;
import fr.zalvilio.canon.item.PhotoStyle;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record LoadedFilmComponent(Optional<PhotoStyle> style, int count) {
	public static final LoadedFilmComponent EMPTY = new LoadedFilmComponent(Optional.empty(), 0);
	public static final Codec<LoadedFilmComponent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			PhotoStyle.CODEC.optionalFieldOf("style").forGetter(component -> component.style),
			Codec.intRange(0, CanonConstants.CAMERA_CAPACITY).fieldOf("count").forGetter(component -> component.count)
	).apply(instance, LoadedFilmComponent::new));
	public static final StreamCodec<RegistryFriendlyByteBuf, LoadedFilmComponent> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.optional(PhotoStyle.STREAM_CODEC),
			LoadedFilmComponent::style,
			ByteBufCodecs.VAR_INT,
			LoadedFilmComponent::count,
			LoadedFilmComponent::new
	);

	public LoadedFilmComponent(Optional<PhotoStyle> style, int count) {
		// A null Optional is read as no style.
		style = style == null ? Optional.empty() : style;

		if (count < 0 || count > CanonConstants.CAMERA_CAPACITY) {
			throw new IllegalArgumentException("Film count out of bounds: " + count);
		}

		// A zero count drops any style it was given, so every empty value equals EMPTY.
		if (count == 0) {
			style = Optional.empty();
		} else if (style.isEmpty()) {
			throw new IllegalArgumentException("Loaded camera requires a style");
		}

		this.style = style;
		this.count = count;
	}

	public static LoadedFilmComponent of(PhotoStyle style, int count) {
		// Non-positive counts give EMPTY, and larger ones are capped, so of(style, CAMERA_CAPACITY
		// + 5) holds exactly CAMERA_CAPACITY.
		return count <= 0 ? EMPTY : new LoadedFilmComponent(Optional.of(style), Math.min(count, CanonConstants.CAMERA_CAPACITY));
	}

	public boolean isEmpty() {
		return this.count == 0;
	}

	public boolean canAccept(PhotoStyle incomingStyle) {
		return this.count < CanonConstants.CAMERA_CAPACITY && (this.style.isEmpty() || this.style.filter(incomingStyle::equals).isPresent());
	}

	public int remainingSpace() {
		return CanonConstants.CAMERA_CAPACITY - this.count;
	}

	public LoadedFilmComponent add(PhotoStyle incomingStyle, int amount) {
		// Returns this unchanged for a non-positive amount, a full magazine or a different style;
		// otherwise the sum is capped at capacity.
		if (amount <= 0 || !this.canAccept(incomingStyle)) {
			return this;
		}

		return of(incomingStyle, Math.min(CanonConstants.CAMERA_CAPACITY, this.count + amount));
	}

	public LoadedFilmComponent decrement() {
		// At one shot or none the result is EMPTY, which also clears the style.
		if (this.count <= 1) {
			return EMPTY;
		}

		return new LoadedFilmComponent(this.style, this.count - 1);
	}
}
