// Stand-in for Minecraft's DamageSources: the damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final RegistryAccess registryAccess;

    public DamageSources(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    /**
     * Makes a new source on each call, unlike Minecraft, which caches one generic source.
     */
    public DamageSource generic() {
        return new DamageSource(registryAccess.registryOrThrow(Registries.DAMAGE_TYPE).getOrThrow(DamageTypes.GENERIC));
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(registryAccess.registryOrThrow(Registries.DAMAGE_TYPE).getOrThrow(DamageTypes.PLAYER_ATTACK), player);
    }
}
