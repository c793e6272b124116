// Part of the stand-in host: a plain living creature to hit and use items on (no AI).
package standin.host;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creature extends LivingEntity {
    public Creature(Level level) {
        super(level, 0.9F, 0.9F, createLivingAttributes());
    }

    @Override
    public Component getDisplayName() {
        return Component.literal("Creature");
    }

    /**
     * A dead creature leaves the level on its next tick.
     */
    @Override
    public void tick() {
        super.tick();
        if (isDeadOrDying()) {
            discard();
        }
    }
}
