// Stand-in for Minecraft's AttributeMap: the attributes an entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

/**
 * Built from a plain list here, unlike Minecraft's, which is built from an AttributeSupplier.
 */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(List<Holder<Attribute>> attributes) {
        attributes.forEach(attribute -> instances.put(attribute, new AttributeInstance(attribute)));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute);
    }

    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute);
    }
}
