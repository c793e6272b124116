/*
 * Decides whether gameplay features are switched on by checking the boolean game rule tied to each
 * `VectorId`. `guard` evaluates the rules in the player's current level.
 */
package net.obrarex.service;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.world.ModGameRules;

public final class VectorGateService {
    private VectorGateService() {
    }

    public static boolean areEnabled(Level level, List<VectorId> requiredVectors) {
        // All listed vectors must be enabled; an empty list passes, because `allMatch` on an empty
        // stream is true.
        return requiredVectors.stream().allMatch(vector -> isVectorEnabled(level, vector));
    }

    public static boolean isVectorEnabled(Level level, VectorId vectorId) {
        return switch (vectorId) {
            case VIRUS -> level.getGameRules().getBoolean(ModGameRules.VECTOR_VIRUS_INFECTION);
            case ANOMALY -> level.getGameRules().getBoolean(ModGameRules.VECTOR_ANOMALY);
            case MANIFEST -> level.getGameRules().getBoolean(ModGameRules.VECTOR_MANIFEST);
        };
    }

    public static boolean guard(Player player, List<VectorId> requiredVectors) {
        return areEnabled(player.level(), requiredVectors);
    }
}
