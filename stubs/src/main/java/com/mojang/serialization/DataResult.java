// Stand-in for the codec library's DataResult: a decoded value, or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * error() yields the message string here, while the library's DataResult.error() yields an Error
 * object.
 */
public record DataResult<R>(Optional<R> result, Optional<String> error) {
    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), Optional.empty());
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), Optional.of(message.get()));
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return new DataResult<>(result.map(function), error);
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return result.map(function).orElseGet(() -> new DataResult<>(Optional.empty(), error));
    }

    public R getOrThrow() {
        return result.orElseThrow(() -> new IllegalStateException(error.orElseThrow()));
    }
}
