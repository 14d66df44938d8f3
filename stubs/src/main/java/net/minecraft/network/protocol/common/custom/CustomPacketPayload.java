// Stand-in for the game's CustomPacketPayload: a typed packet with its stream codec.
package net.minecraft.network.protocol.common.custom;

import io.netty.buffer.ByteBuf;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    static <B extends ByteBuf, T extends CustomPacketPayload> StreamCodec<B, T> codec(BiConsumer<T, B> encoder, Function<B, T> decoder) {
        return StreamCodec.of((buffer, value) -> encoder.accept(value, buffer), decoder);
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
