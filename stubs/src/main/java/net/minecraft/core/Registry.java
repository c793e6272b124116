// Stand-in for Minecraft's Registry: ids, keys and holders of one kind of value, in registration order.
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public static <T, V extends T> V register(Registry<T> registry, String id, V value) {
        registry.registerForHolder(ResourceLocation.parse(id), value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, String id, T value) {
        return registry.registerForHolder(ResourceLocation.parse(id), value);
    }

    /**
     * Throws IllegalStateException for an id or a value that is already registered.
     */
    public Holder.Reference<T> registerForHolder(ResourceLocation id, T value) {
        // No frozen state is kept, so entries can be added at any time; Minecraft's registries
        // throw once they are frozen after loading, while here only a repeated id or value throws.
        if (byLocation.containsKey(id) || byValue.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byLocation.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    @Nullable
    public T get(ResourceLocation id) {
        // An unknown id gives null in every registry of this stub; in Minecraft the block and item
        // registries are defaulted and give air instead.
        Holder.Reference<T> holder = byLocation.get(id);
        return holder == null ? null : holder.value();
    }

    @Nullable
    public T get(ResourceKey<T> entryKey) {
        return get(entryKey.location());
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        // An unregistered value likewise gives null here, where a Minecraft defaulted registry
        // gives its default id, minecraft:air.
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public boolean containsKey(ResourceLocation id) {
        return byLocation.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    public Collection<Holder.Reference<T>> holders() {
        return Collections.unmodifiableCollection(byLocation.values());
    }

    /**
     * The registered holder of the value, or a direct holder for a value that is not registered.
     */
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    /**
     * Reads and writes entries by their id; an unknown id fails to decode.
     */
    public Codec<T> byNameCodec() {
        return new Codec<>() {
            @Override
            public DataResult<T> decode(JsonElement input) {
                DataResult<ResourceLocation> id = ResourceLocation.CODEC.decode(input);
                T value = id.result().map(Registry.this::get).orElse(null);
                return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + input);
            }

            @Override
            public DataResult<JsonElement> encode(T value) {
                ResourceLocation id = getKey(value);
                return id != null ? ResourceLocation.CODEC.encode(id) : DataResult.error(() -> "Unregistered value in " + key.location());
            }
        };
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = byLocation.get(entryKey.location());
        if (holder == null) {
            throw new IllegalStateException("Missing element " + entryKey);
        }
        return holder;
    }
}
