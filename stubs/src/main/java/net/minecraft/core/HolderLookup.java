// Stand-in for Minecraft's HolderLookup: looking registry entries up by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface RegistryLookup<T> {
        /**
         * Throws IllegalStateException when the key is not registered.
         */
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }
}
