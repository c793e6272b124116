// Stand-in for Minecraft's GameType: the game modes and the abilities each grants.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL("survival"),
    CREATIVE("creative"),
    ADVENTURE("adventure"),
    SPECTATOR("spectator");

    private final String name;

    GameType(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return name;
    }

    /**
     * The mode with that name, or the fallback for an unknown name.
     */
    public static GameType byName(@Nullable String name, GameType fallback) {
        for (GameType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return fallback;
    }

    /**
     * Creative may fly, builds instantly and is invulnerable; spectator flies and is
     * invulnerable; survival and adventure get none of these.
     */
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.mayfly = this == CREATIVE || this == SPECTATOR;
        abilities.instabuild = this == CREATIVE;
        abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
        if (this == SPECTATOR) {
            abilities.flying = true;
        } else if (this != CREATIVE) {
            abilities.flying = false;
        }
    }
}
