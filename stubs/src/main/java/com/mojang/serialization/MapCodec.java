// Stand-in for the codec library's MapCodec: fields read from and written to a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    /**
     * Takes a plain Java map, whereas the library's decode also takes DynamicOps and reads a
     * MapLike.
     */
    DataResult<A> decode(Map<?, ?> input);

    void encode(A value, Map<String, Object> output);

    static <A> MapCodec<A> of(Function<Map<?, ?>, DataResult<A>> decoder, BiConsumer<A, Map<String, Object>> encoder) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(Map<?, ?> input) {
                return decoder.apply(input);
            }

            @Override
            public void encode(A value, Map<String, Object> output) {
                encoder.accept(value, output);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(input -> input instanceof Map<?, ?> map ? decode(map) : DataResult.error(() -> "Not a map: " + input), value -> {
            Map<String, Object> output = new LinkedHashMap<>();
            encode(value, output);
            return output;
        });
    }
}
