/*
 * Carries the captured pixels from client to server as a custom play payload, one map color byte
 * per pixel.
 */
package fr.zalvilio.canon.network;

import fr.zalvilio.canon.CanonConstants;
import fr.zalvilio.canon.CanonMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record CapturePhotoPayload(byte[] colors) implements CustomPacketPayload {
    public static final Type<CapturePhotoPayload> ID = new Type<>(CanonMod.id("capture_photo"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CapturePhotoPayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> payload.write(buffer),
            CapturePhotoPayload::new
    );

    /**
     * The array is copied in, and any length other than PHOTO_PIXEL_COUNT throws, so every
     * payload, whether decoded or built locally, holds exactly one byte per photo pixel.
     */
    public CapturePhotoPayload {
        colors = colors.clone();
        if (colors.length != CanonConstants.PHOTO_PIXEL_COUNT) {
            throw new IllegalArgumentException("Expected 16384 colors, got " + colors.length);
        }
    }

    public CapturePhotoPayload(RegistryFriendlyByteBuf buffer) {
        // The read is capped at PHOTO_PIXEL_COUNT bytes, so an oversized length prefix fails
        // instead of being read.
        this(buffer.readByteArray(CanonConstants.PHOTO_PIXEL_COUNT));
    }

    /**
     * Returns a fresh copy on each call, so callers cannot change the stored pixels.
     */
    @Override
    public byte[] colors() {
        return colors.clone();
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeByteArray(colors);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
