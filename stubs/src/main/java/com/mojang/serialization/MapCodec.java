// Stand-in for DataFixerUpper's MapCodec: a small JSON-only replacement written for this project.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Reads and writes some keys of one JSON object. */
public interface MapCodec<A> {
    /** Reads this codec's keys from the object. */
    DataResult<A> decode(JsonObject input);

    /** Writes this codec's keys into the object and returns it. */
    DataResult<JsonObject> encode(A value, JsonObject output);

    static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> decoder,
                              BiFunction<A, JsonObject, DataResult<JsonObject>> encoder) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject input) {
                return decoder.apply(input);
            }

            @Override
            public DataResult<JsonObject> encode(A value, JsonObject output) {
                return encoder.apply(value, output);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    default MapCodec<A> orElse(A value) {
        return of(input -> {
            DataResult<A> result = decode(input);
            return result.isSuccess() ? result : DataResult.success(value);
        }, this::encode);
    }

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(input -> decode(input).map(to), (value, output) -> encode(from.apply(value), output));
    }

    default Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            // Returns the value alone, whereas DataFixerUpper's Codec.decode takes the ops and
            // returns the value paired with the remaining input.
            @Override
            public DataResult<A> decode(JsonElement input) {
                if (!input.isJsonObject()) {
                    return DataResult.error(() -> "Not a JSON object: " + input);
                }
                return self.decode(input.getAsJsonObject());
            }

            @Override
            public DataResult<JsonElement> encode(A value) {
                return self.encode(value, new JsonObject()).map(object -> object);
            }
        };
    }
}
