// Stand-in for Minecraft's Attributes: the attributes the mod and the host read, registered under their vanilla ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Holds only these seven attributes, without the ranges Minecraft's RangedAttribute clamps to,
 * such as max health 1 to 1024.
 */
public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4.0);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = register("generic.fall_damage_multiplier", 1.0);
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0);
    public static final Holder<Attribute> MINING_EFFICIENCY = register("player.mining_efficiency", 0.0);
    public static final Holder<Attribute> SCALE = register("generic.scale", 1.0);

    private Attributes() {
    }

    private static Holder<Attribute> register(String id, double defaultValue) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, id, new Attribute("attribute.name." + id, defaultValue));
    }
}
