// Stand-in for Minecraft's RegistryAccess: the built-in registries plus the ones a server loads from data.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> dataRegistries = new HashMap<>();

    /**
     * Returns the registry for the key, creating an empty data registry on first use.
     */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<?> builtIn = BuiltInRegistries.REGISTRY.get(registryKey.location());
        if (builtIn != null) {
            return (Registry<T>) builtIn;
        }
        return (Registry<T>) dataRegistries.computeIfAbsent(registryKey, key -> new Registry<>((ResourceKey<Registry<T>>) key));
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryOrThrow(registryKey);
    }
}
