// Stand-in for Minecraft's ResourceLocation: a namespaced id.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    /**
     * A bad string throws while decoding here, where Minecraft's codec gives an error result
     * instead.
     */
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            // A bad character throws IllegalArgumentException here, where Minecraft throws
            // ResourceLocationException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /**
     * "a:b" or "b", which takes the minecraft namespace.
     */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // An id that starts with a colon fails here, while Minecraft reads ":b" as minecraft:b.
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    /**
     * "ns.path" with slashes as dots, as language keys spell ids.
     */
    public String toLanguageKey() {
        return namespace + "." + path.replace('/', '.');
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && namespace.equals(location.namespace) && path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int result = path.compareTo(other.path);
        return result != 0 ? result : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
