// Stand-in for the codec library's Codec: decodes and encodes plain Java values (maps, strings, numbers) as Gson reads JSON.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(input -> input instanceof Number number
            ? DataResult.success(number.intValue())
            : DataResult.error(() -> "Not a number: " + input), value -> value);
    Codec<String> STRING = of(input -> input instanceof String string
            ? DataResult.success(string)
            : DataResult.error(() -> "Not a string: " + input), value -> value);

    DataResult<A> parse(Object input);

    /**
     * Returns the encoded value itself, whereas the library's encodeStart takes DynamicOps and
     * returns a DataResult.
     */
    Object encodeStart(A value);

    static <A> Codec<A> of(Function<Object, DataResult<A>> decoder, Function<A, Object> encoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> parse(Object input) {
                return decoder.apply(input);
            }

            @Override
            public Object encodeStart(A value) {
                return encoder.apply(value);
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.comapFlatMap(value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"), value -> value);
    }

    default <S> Codec<S> comapFlatMap(Function<A, DataResult<S>> to, Function<S, A> from) {
        return of(input -> parse(input).flatMap(to), value -> encodeStart(from.apply(value)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(input -> input.containsKey(name) ? parse(input.get(name)) : DataResult.error(() -> "No key " + name),
                (value, output) -> output.put(name, encodeStart(value)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(input -> input.containsKey(name)
                        ? parse(input.get(name)).map(Optional::of)
                        : DataResult.success(Optional.empty()),
                (value, output) -> value.ifPresent(present -> output.put(name, encodeStart(present))));
    }

    /**
     * Writes the value even when it equals the default, whereas the library's version leaves a
     * default value out.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return MapCodec.of(input -> optional.decode(input).map(value -> value.orElse(defaultValue)),
                (value, output) -> optional.encode(Optional.of(value), output));
    }
}
