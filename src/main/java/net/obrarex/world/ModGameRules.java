/*
 * Registers three boolean game rules in the PLAYER category, each on by default, when the class
 * initializes. bootstrap has no body; a call to it only forces class loading, so the static
 * registrations run at that point.
 */
package net.obrarex.world;

import net.minecraft.world.level.GameRules;

public final class ModGameRules {

    public static final GameRules.Key<GameRules.BooleanValue> VECTOR_VIRUS_INFECTION = GameRules.register(
            "vectorVirusInfection",
            GameRules.Category.PLAYER,
            GameRules.BooleanValue.create(true));

    public static final GameRules.Key<GameRules.BooleanValue> VECTOR_ANOMALY = GameRules.register(
            "vectorAnomaly",
            GameRules.Category.PLAYER,
            GameRules.BooleanValue.create(true));

    public static final GameRules.Key<GameRules.BooleanValue> VECTOR_MANIFEST = GameRules.register(
            "vectorManifest",
            GameRules.Category.PLAYER,
            GameRules.BooleanValue.create(true));

    private ModGameRules() {
    }

    public static void bootstrap() {
    }
}
