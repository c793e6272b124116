// Stand-in for Minecraft's DamageSource: a damage type and the entity that caused it, if any.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type) {
        this(type, null);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    /**
     * The entity responsible for the damage, or null for damage with no attacker.
     */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }
}
