// Stand-in for NeoForge's LivingEvent: an event about a living entity. Unlike NeoForge's, getEntity() is not narrowed to LivingEntity, because the mod builds for Java 17, where `instanceof LivingEntity x` on a LivingEntity is a compile error.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class LivingEvent extends EntityEvent {
    protected LivingEvent(LivingEntity entity) {
        super(entity);
    }
}
