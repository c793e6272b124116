/*
 * Snapshot of a sealed player taken at sealing time: the carrier item's registry id, the dimension
 * id, the position, the previous game mode's serialized name, the placement seed and a step
 * counter that advances every 20 ticks while sealed.
 */
package net.obrarex.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record SealStatus(
        boolean active,
        String carrierItemId,
        String levelId,
        double x,
        double y,
        double z,
        String previousGameMode,
        long seed,
        int ambienceStep
) {
    /**
     * The carrier id, level id, coordinates and previous game mode are required keys, so data
     * missing any of them fails to decode. `active`, `seed` and `ambience_step` default when
     * absent.
     */
    public static final Codec<SealStatus> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("active", false).forGetter(SealStatus::active),
            Codec.STRING.fieldOf("carrier_item_id").forGetter(SealStatus::carrierItemId),
            Codec.STRING.fieldOf("level_id").forGetter(SealStatus::levelId),
            Codec.DOUBLE.fieldOf("x").forGetter(SealStatus::x),
            Codec.DOUBLE.fieldOf("y").forGetter(SealStatus::y),
            Codec.DOUBLE.fieldOf("z").forGetter(SealStatus::z),
            Codec.STRING.fieldOf("previous_game_mode").forGetter(SealStatus::previousGameMode),
            Codec.LONG.optionalFieldOf("seed", 0L).forGetter(SealStatus::seed),
            Codec.INT.optionalFieldOf("ambience_step", 0).forGetter(SealStatus::ambienceStep)
    ).apply(instance, SealStatus::new));

    /**
     * Copies every other field. It is the only copy method, which makes the step counter the one
     * part that changes after sealing.
     */
    public SealStatus withAmbienceStep(int ambienceStep) {
        return new SealStatus(active, carrierItemId, levelId, x, y, z, previousGameMode, seed, ambienceStep);
    }
}
