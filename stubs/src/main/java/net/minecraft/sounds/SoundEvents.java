// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, registered under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Only these three sounds are registered, while Minecraft registers every vanilla sound.
     */
    public static final SoundEvent EMPTY = register("intentionally_empty");
    public static final SoundEvent BELL_RESONATE = register("block.bell.resonate");
    public static final SoundEvent PLAYER_ATTACK_CRIT = register("entity.player.attack.crit");

    private SoundEvents() {
    }

    private static SoundEvent register(String id) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, new SoundEvent(ResourceLocation.withDefaultNamespace(id)));
    }
}
