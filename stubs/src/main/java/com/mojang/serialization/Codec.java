// Stand-in for DataFixerUpper's Codec: a small JSON-only replacement written for this project.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/** Converts between values of type A and gson JSON elements. Implement decode and encode to write a custom codec. */
public interface Codec<A> {
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = primitive("int", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
    Codec<Long> LONG = primitive("long", JsonPrimitive::isNumber, JsonPrimitive::getAsLong, JsonPrimitive::new);
    Codec<Double> DOUBLE = primitive("double", JsonPrimitive::isNumber, JsonPrimitive::getAsDouble, JsonPrimitive::new);

    DataResult<A> decode(JsonElement input);

    DataResult<JsonElement> encode(A value);

    /**
     * The ops argument is ignored here, and the input is always read as gson JSON. The real
     * Codec.parse hands decoding to whatever DynamicOps it receives.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return decode(input);
    }

    /**
     * Like parse, this ignores ops and always produces gson JSON. The real encodeStart encodes
     * into the format of the ops passed in.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        return encode(value);
    }

    static <A> Codec<A> unit(A value) {
        return of(input -> DataResult.success(value), ignored -> DataResult.success(new JsonObject()));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(input -> {
            if (!input.isJsonObject()) {
                return DataResult.error(() -> "Not a JSON object: " + input);
            }
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : input.getAsJsonObject().entrySet()) {
                DataResult<K> key = keyCodec.decode(new JsonPrimitive(entry.getKey()));
                DataResult<V> value = valueCodec.decode(entry.getValue());
                if (key.isError() || value.isError()) {
                    String error = key.error().orElseGet(() -> value.error().orElseThrow());
                    return DataResult.error(() -> "Map entry " + entry.getKey() + ": " + error);
                }
                map.put(key.getOrThrow(), value.getOrThrow());
            }
            return DataResult.success(Collections.unmodifiableMap(map));
        }, map -> {
            JsonObject object = new JsonObject();
            for (Map.Entry<K, V> entry : map.entrySet()) {
                DataResult<JsonElement> key = keyCodec.encode(entry.getKey());
                DataResult<JsonElement> value = valueCodec.encode(entry.getValue());
                if (key.isError() || value.isError()) {
                    String error = key.error().orElseGet(() -> value.error().orElseThrow());
                    return DataResult.error(() -> "Map entry " + entry.getKey() + ": " + error);
                }
                JsonElement keyJson = key.getOrThrow();
                if (!keyJson.isJsonPrimitive() || !keyJson.getAsJsonPrimitive().isString()) {
                    return DataResult.error(() -> "Map key is not a string: " + keyJson);
                }
                object.add(keyJson.getAsString(), value.getOrThrow());
            }
            return DataResult.success(object);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(object -> {
            JsonElement value = field(object, name);
            if (value == null) {
                return DataResult.error(() -> "No key " + name + " in " + object);
            }
            return prefixed(name, decode(value));
        }, (value, object) -> put(object, name, encode(value)));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(
                optional -> optional.orElse(defaultValue),
                value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(object -> {
            JsonElement value = field(object, name);
            if (value == null) {
                return DataResult.success(Optional.empty());
            }
            return prefixed(name, decode(value)).map(Optional::of);
        }, (value, object) -> value.isPresent() ? put(object, name, encode(value.get())) : DataResult.success(object));
    }

    default Codec<List<A>> listOf() {
        return of(input -> {
            if (!input.isJsonArray()) {
                return DataResult.error(() -> "Not a JSON array: " + input);
            }
            List<A> list = new ArrayList<>();
            JsonArray array = input.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                DataResult<A> element = prefixed("[" + i + "]", decode(array.get(i)));
                if (element.isError()) {
                    return DataResult.error(() -> element.error().orElseThrow());
                }
                list.add(element.getOrThrow());
            }
            return DataResult.success(Collections.unmodifiableList(list));
        }, list -> {
            JsonArray array = new JsonArray();
            for (A value : list) {
                DataResult<JsonElement> element = encode(value);
                if (element.isError()) {
                    return element;
                }
                array.add(element.getOrThrow());
            }
            return DataResult.success(array);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(input -> decode(input).map(to), value -> encode(from.apply(value)));
    }

    private static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder,
                                   Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> decode(JsonElement input) {
                return decoder.apply(input);
            }

            @Override
            public DataResult<JsonElement> encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    private static <A> Codec<A> primitive(String type, Predicate<JsonPrimitive> accepts,
                                          Function<JsonPrimitive, A> read, Function<A, JsonElement> write) {
        return of(input -> input.isJsonPrimitive() && accepts.test(input.getAsJsonPrimitive())
                        ? DataResult.success(read.apply(input.getAsJsonPrimitive()))
                        : DataResult.error(() -> "Not a " + type + ": " + input),
                value -> DataResult.success(write.apply(value)));
    }

    /** A JSON null counts as an absent key. */
    private static JsonElement field(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value;
    }

    private static <A> DataResult<A> prefixed(String name, DataResult<A> result) {
        return result.isError() ? DataResult.error(() -> name + ": " + result.error().orElseThrow()) : result;
    }

    private static DataResult<JsonObject> put(JsonObject object, String name, DataResult<JsonElement> value) {
        if (value.isError()) {
            return DataResult.error(() -> name + ": " + value.error().orElseThrow());
        }
        object.add(name, value.getOrThrow());
        return DataResult.success(object);
    }
}
