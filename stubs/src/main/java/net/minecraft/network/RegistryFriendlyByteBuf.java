// Stand-in for the game's RegistryFriendlyByteBuf: a netty heap buffer with length-prefixed byte arrays.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Has no RegistryAccess here; the game's wraps a given buffer with one.
     */
    public RegistryFriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public void writeByteArray(byte[] bytes) {
        ByteBufCodecs.VAR_INT.encode(this, bytes.length);
        writeBytes(bytes);
    }

    public byte[] readByteArray(int maxLength) {
        int length = ByteBufCodecs.VAR_INT.decode(this);
        if (length > maxLength) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        }
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return bytes;
    }
}
