/*
 * One constant per vanilla dye, each holding a save id, the dye's item id, an RGB accent color and
 * the filter settings applied to pixels. Lookups by id or dye id go through maps built when the
 * class loads, and the string lookups lowercase their input. CODEC turns an unknown id into a
 * DataResult error, while STREAM_CODEC decodes through require and throws. applyFilter recolors
 * one pixel in a fixed order: monochrome or sepia, then saturation, tint, contrast and brightness.
 */
package fr.zalvilio.canon.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.Item;

/**
 * Individual film filter data, one style per dye.
 */
public enum PhotoStyle {
	/**
	 * WHITE has saturation, contrast and brightness all at 1.00, so it moves a pixel only 2%
	 * toward its accent and is close to no filter.
	 */
	WHITE("white", "minecraft:white_dye", 0xF4F1E4, 0.02f, 1.00f, 1.00f, 1.00f, false, false),
	LIGHT_GRAY("light_gray", "minecraft:light_gray_dye", 0xDBD7CF, 0.18f, 0.75f, 0.95f, 1.06f, false, false),
	GRAY("gray", "minecraft:gray_dye", 0x86827A, 0.08f, 0.12f, 1.30f, 0.92f, true, false),
	BLACK("black", "minecraft:black_dye", 0x292929, 0.00f, 0.00f, 1.18f, 0.82f, true, false),
	BROWN("brown", "minecraft:brown_dye", 0x8F5F3A, 0.30f, 0.55f, 1.02f, 0.98f, false, true),
	RED("red", "minecraft:red_dye", 0xBE5136, 0.22f, 1.10f, 1.06f, 0.98f, false, false),
	ORANGE("orange", "minecraft:orange_dye", 0xDA8A3A, 0.26f, 1.08f, 0.98f, 1.02f, false, false),
	YELLOW("yellow", "minecraft:yellow_dye", 0xE2C15D, 0.18f, 0.72f, 0.90f, 1.08f, false, false),
	LIME("lime", "minecraft:lime_dye", 0x8FD744, 0.25f, 1.28f, 1.12f, 1.00f, false, false),
	GREEN("green", "minecraft:green_dye", 0x4E8A4C, 0.28f, 0.92f, 1.04f, 0.95f, false, false),
	CYAN("cyan", "minecraft:cyan_dye", 0x4C8B92, 0.22f, 0.92f, 0.94f, 1.02f, false, false),
	LIGHT_BLUE("light_blue", "minecraft:light_blue_dye", 0x8DB6D9, 0.18f, 0.84f, 0.90f, 1.10f, false, false),
	BLUE("blue", "minecraft:blue_dye", 0x4E66B4, 0.26f, 0.96f, 1.10f, 0.92f, false, false),
	PURPLE("purple", "minecraft:purple_dye", 0x8460AF, 0.24f, 1.00f, 1.06f, 0.94f, false, false),
	MAGENTA("magenta", "minecraft:magenta_dye", 0xC865B2, 0.28f, 1.12f, 1.08f, 1.02f, false, false),
	PINK("pink", "minecraft:pink_dye", 0xE4A8C6, 0.22f, 0.86f, 0.90f, 1.12f, false, false);

	/**
	 * toUnmodifiableMap throws on a duplicate key, so ids and dye ids must stay unique across
	 * constants or class initialization fails.
	 */
	private static final Map<String, PhotoStyle> BY_ID = Arrays.stream(values())
			.collect(Collectors.toUnmodifiableMap(PhotoStyle::id, Function.identity()));
	private static final Map<String, PhotoStyle> BY_DYE_ID = Arrays.stream(values())
			.collect(Collectors.toUnmodifiableMap(PhotoStyle::dyeId, Function.identity()));

	public static final Codec<PhotoStyle> CODEC = Codec.STRING.comapFlatMap(
			id -> PhotoStyle.byId(id)
					.map(DataResult::success)
					.orElseGet(() -> DataResult.error(() -> "Unknown photo style: " + id)),
			PhotoStyle::id
	);
	public static final StreamCodec<ByteBuf, PhotoStyle> STREAM_CODEC = ByteBufCodecs.STRING_UTF8
			.map(PhotoStyle::require, PhotoStyle::id);

	private final String id;
	private final String dyeId;
	/**
	 * Written as 0xRRGGBB with no alpha byte; the tint source wraps it in ARGB.opaque.
	 */
	private final int accentColor;
	private final float tintStrength;
	private final float saturation;
	private final float contrast;
	private final float brightness;
	/**
	 * When monochrome is set, sepia is never applied.
	 */
	private final boolean monochrome;
	private final boolean sepia;

	PhotoStyle(
			String id,
			String dyeId,
			int accentColor,
			float tintStrength,
			float saturation,
			float contrast,
			float brightness,
			boolean monochrome,
			boolean sepia
	) {
		this.id = id;
		this.dyeId = dyeId;
		this.accentColor = accentColor;
		this.tintStrength = tintStrength;
		this.saturation = saturation;
		this.contrast = contrast;
		this.brightness = brightness;
		this.monochrome = monochrome;
		this.sepia = sepia;
	}

	public String id() {
		return this.id;
	}

	public String dyeId() {
		return this.dyeId;
	}

	public int accentColor() {
		return this.accentColor;
	}

	public Component displayName() {
		return Component.translatable("style.canon." + this.id);
	}

	public Component effectDescription() {
		return Component.translatable("style.canon." + this.id + ".effect");
	}

	/**
	 * Applies the film filter.
	 */
	public int applyFilter(int argb) {
		// The input alpha is ignored, and the result is always fully opaque.
		float r = ARGB.red(argb) / 255.0f;
		float g = ARGB.green(argb) / 255.0f;
		float b = ARGB.blue(argb) / 255.0f;

		// Luminance uses the standard Rec. 601 luma weights, which sum to 1, so a gray pixel keeps
		// its value.
		float luminance = r * 0.299f + g * 0.587f + b * 0.114f;

		if (this.monochrome) {
			r = luminance;
			g = luminance;
			b = luminance;
		} else if (this.sepia) {
			// Sepia maps luminance to warm values; a white pixel gives r = clamp(1.33) = 1, g =
			// clamp(1.05) = 1 and b = 0.82.
			r = clamp(luminance * 1.15f + 0.18f);
			g = clamp(luminance * 1.00f + 0.05f);
			b = clamp(luminance * 0.82f);
		}

		// Luminance is recomputed so saturation scales around the color left by the monochrome or
		// sepia step.
		luminance = r * 0.299f + g * 0.587f + b * 0.114f;

		// Saturation 0 leaves gray, and values above 1 push channels further from it; the results
		// are not clamped until the contrast step.
		r = luminance + (r - luminance) * this.saturation;
		g = luminance + (g - luminance) * this.saturation;
		b = luminance + (b - luminance) * this.saturation;

		float tintR = ARGB.red(this.accentColor) / 255.0f;
		float tintG = ARGB.green(this.accentColor) / 255.0f;
		float tintB = ARGB.blue(this.accentColor) / 255.0f;

		// Moves each channel toward the accent by tintStrength, so 0.25 goes a quarter of the way.
		r = lerp(r, tintR, this.tintStrength);
		g = lerp(g, tintG, this.tintStrength);
		b = lerp(b, tintB, this.tintStrength);

		// Contrast stretches around 0.5: with 1.30, a channel at 0.8 becomes 0.3 × 1.3 + 0.5 =
		// 0.89.
		r = clamp((r - 0.5f) * this.contrast + 0.5f);
		g = clamp((g - 0.5f) * this.contrast + 0.5f);
		b = clamp((b - 0.5f) * this.contrast + 0.5f);

		// Brightness scales after contrast; with 0.82, a channel at 0.5 drops to 0.41.
		r = clamp(r * this.brightness);
		g = clamp(g * this.brightness);
		b = clamp(b * this.brightness);

		return ARGB.color(
				255,
				Math.round(r * 255.0f),
				Math.round(g * 255.0f),
				Math.round(b * 255.0f)
		);
	}

	public static Optional<PhotoStyle> byId(String id) {
		return Optional.ofNullable(BY_ID.get(id.toLowerCase(Locale.ROOT)));
	}

	public static PhotoStyle require(String id) {
		return byId(id).orElseThrow(() -> new IllegalArgumentException("Unknown photo style: " + id));
	}

	public static Optional<PhotoStyle> fromDye(Item item) {
		// Matches the item's full registry key, such as "minecraft:red_dye", against dyeId; items
		// that are not dyes give an empty Optional.
		return Optional.ofNullable(BY_DYE_ID.get(BuiltInRegistries.ITEM.getKey(item).toString()));
	}

	public static Optional<PhotoStyle> fromDyeId(String dyeId) {
		return Optional.ofNullable(BY_DYE_ID.get(dyeId.toLowerCase(Locale.ROOT)));
	}

	private static float lerp(float from, float to, float delta) {
		return from + (to - from) * delta;
	}

	private static float clamp(float value) {
		return Math.max(0.0f, Math.min(1.0f, value));
	}
}
