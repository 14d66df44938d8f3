/*
 * Registers two item data components as static fields when the class is initialized: the photo
 * style stored on film and the loaded-film state stored on cameras. Each is saved with its Codec,
 * sent to clients with its StreamCodec and caches its encoding. initialize has no body, so calling
 * it only loads the class and triggers both registrations.
 */
package fr.zalvilio.canon.component;

import fr.zalvilio.canon.CanonMod;
import fr.zalvilio.canon.item.PhotoStyle;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public final class CanonDataComponents {
	public static final DataComponentType<PhotoStyle> PHOTO_STYLE = Registry.register(
			BuiltInRegistries.DATA_COMPONENT_TYPE,
			CanonMod.id("photo_style"),
			DataComponentType.<PhotoStyle>builder()
					.persistent(PhotoStyle.CODEC)
					.networkSynchronized(PhotoStyle.STREAM_CODEC)
					.cacheEncoding()
					.build()
	);
	public static final DataComponentType<LoadedFilmComponent> LOADED_FILM = Registry.register(
			BuiltInRegistries.DATA_COMPONENT_TYPE,
			CanonMod.id("loaded_film"),
			DataComponentType.<LoadedFilmComponent>builder()
					.persistent(LoadedFilmComponent.CODEC)
					.networkSynchronized(LoadedFilmComponent.STREAM_CODEC)
					.cacheEncoding()
					.build()
	);

	private CanonDataComponents() {
	}

	public static void initialize() {
	}
}
