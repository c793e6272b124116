// Stand-in for Minecraft's StringRepresentable: a small JSON-only replacement written for this project.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Something with a stable name used when it is saved. */
public interface StringRepresentable {
    String getSerializedName();

    /** A codec writing each constant as its serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        Map<String, E> byName = new HashMap<>();
        for (E value : values.get()) {
            byName.put(value.getSerializedName(), value);
        }
        return new Codec<>() {
            @Override
            public DataResult<E> decode(JsonElement input) {
                DataResult<String> name = Codec.STRING.decode(input);
                if (name.isError()) {
                    return DataResult.error(() -> name.error().orElseThrow());
                }
                E value = byName.get(name.getOrThrow());
                return value != null
                        ? DataResult.success(value)
                        : DataResult.error(() -> "Unknown element name: " + name.getOrThrow());
            }

            @Override
            public DataResult<JsonElement> encode(E value) {
                return Codec.STRING.encode(value.getSerializedName());
            }
        };
    }
}
