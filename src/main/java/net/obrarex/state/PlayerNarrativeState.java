/*
 * Holds a player's narrative progress as one immutable value: virus infection and stage, anomaly
 * and manifest attunement, a soul ledger, unlocked hybrids, an optional seal status and two tick
 * counters. Every change goes through a copy method that returns a new instance with one field or
 * group altered. The codec reads and writes the same fields under snake_case keys. Callers such as
 * `SealService` replace the whole value through an update function rather than mutating it.
 */
package net.obrarex.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;

import net.obrarex.content.HybridState;

/**
 * Twelve components in a fixed order. Every copy method below repeats this order positionally, so
 * adding a component means editing each of them.
 */
public record PlayerNarrativeState(
        boolean infected,
        int virusStage,
        String virusLineage,
        boolean omegaInfected,
        int anomalyAttunement,
        boolean manifestBound,
        int manifestAttunement,
        SoulLedger soulLedger,
        List<HybridState> hybrids,
        Optional<SealStatus> sealStatus,
        long infectionTicks,
        long manifestTicks
) {
    /**
     * Every key is optional. Missing values decode to the same defaults as the no-argument
     * constructor, for example "dormant" for the lineage and an empty ledger. A missing
     * `seal_status` decodes to `Optional.empty()`.
     */
    public static final Codec<PlayerNarrativeState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("infected", false).forGetter(PlayerNarrativeState::infected),
            Codec.INT.optionalFieldOf("virus_stage", 0).forGetter(PlayerNarrativeState::virusStage),
            Codec.STRING.optionalFieldOf("virus_lineage", "dormant").forGetter(PlayerNarrativeState::virusLineage),
            Codec.BOOL.optionalFieldOf("omega_infected", false).forGetter(PlayerNarrativeState::omegaInfected),
            Codec.INT.optionalFieldOf("anomaly_attunement", 0).forGetter(PlayerNarrativeState::anomalyAttunement),
            Codec.BOOL.optionalFieldOf("manifest_bound", false).forGetter(PlayerNarrativeState::manifestBound),
            Codec.INT.optionalFieldOf("manifest_attunement", 0).forGetter(PlayerNarrativeState::manifestAttunement),
            SoulLedger.CODEC.optionalFieldOf("soul_ledger", SoulLedger.EMPTY).forGetter(PlayerNarrativeState::soulLedger),
            HybridState.CODEC.listOf().optionalFieldOf("hybrids", List.of()).forGetter(PlayerNarrativeState::hybrids),
            SealStatus.CODEC.optionalFieldOf("seal_status").forGetter(PlayerNarrativeState::sealStatus),
            Codec.LONG.optionalFieldOf("infection_ticks", 0L).forGetter(PlayerNarrativeState::infectionTicks),
            Codec.LONG.optionalFieldOf("manifest_ticks", 0L).forGetter(PlayerNarrativeState::manifestTicks)
    ).apply(instance, PlayerNarrativeState::new));

    /**
     * The starting state: uninfected, dormant lineage, zero attunements and counters, no hybrids
     * and no seal.
     */
    public PlayerNarrativeState() {
        this(false, 0, "dormant", false, 0, false, 0, SoulLedger.EMPTY, List.of(), Optional.empty(), 0L, 0L);
    }

    /**
     * Sets the three core infection fields together. `omegaInfected` and `infectionTicks` are
     * carried over unchanged.
     */
    public PlayerNarrativeState withVirusInfection(boolean infected, int virusStage, String virusLineage) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Resets more than the three fields `withVirusInfection` sets: `omegaInfected` goes false and
     * `infectionTicks` goes to 0. Manifest, soul, hybrid and seal data are kept.
     */
    public PlayerNarrativeState clearVirusInfection() {
        return new PlayerNarrativeState(
                false,
                0,
                "dormant",
                false,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                0L,
                manifestTicks
        );
    }

    /**
     * Changes only the stage. The infected flag and lineage stay as they are, so a stage can be
     * set on an uninfected state.
     */
    public PlayerNarrativeState withVirusStage(int virusStage) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Changes only the omega flag. `clearVirusInfection` is what resets it together with the rest
     * of the infection.
     */
    public PlayerNarrativeState withOmegaInfected(boolean omegaInfected) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Replaces the anomaly attunement with the given value as is; no range is enforced here.
     */
    public PlayerNarrativeState withAnomalyAttunement(int anomalyAttunement) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Toggles only the manifest binding. `manifestAttunement` and `manifestTicks` are left
     * untouched.
     */
    public PlayerNarrativeState withManifestBound(boolean manifestBound) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Replaces the manifest attunement with the given value as is, with no bounds check.
     */
    public PlayerNarrativeState withManifestAttunement(int manifestAttunement) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Shared by `gainSouls` and `spendSouls`, which build the new ledger and pass it in here.
     */
    public PlayerNarrativeState withSoulLedger(SoulLedger soulLedger) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Non-positive amounts leave the ledger as it is, but a new state object is still returned.
     */
    public PlayerNarrativeState gainSouls(int amount) {
        return withSoulLedger(soulLedger.gain(amount));
    }

    /**
     * Spending is clamped by `SoulLedger` so stored souls never go below zero.
     */
    public PlayerNarrativeState spendSouls(int amount) {
        return withSoulLedger(soulLedger.spend(amount));
    }

    /**
     * Membership is decided by `equals` on `HybridState`.
     */
    public boolean hasHybrid(HybridState hybridState) {
        return hybrids.contains(hybridState);
    }

    /**
     * The `LinkedHashSet` keeps first-seen order and drops duplicates. Unlocking an already held
     * hybrid leaves the list as it was, and any duplicates already in the list are collapsed too.
     */
    public PlayerNarrativeState unlockHybrid(HybridState hybridState) {
        LinkedHashSet<HybridState> set = new LinkedHashSet<>(hybrids);
        set.add(hybridState);
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                List.copyOf(set),
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Pass `Optional.empty()` to clear a seal. `SealService` relies on this for release and for
     * detecting a sealed player.
     */
    public PlayerNarrativeState withSealStatus(Optional<SealStatus> sealStatus) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }

    /**
     * Sets `infectionTicks` alone; `manifestTicks` is copied through unchanged.
     */
    public PlayerNarrativeState withInfectionTicks(long infectionTicks) {
        return new PlayerNarrativeState(
                infected,
                virusStage,
                virusLineage,
                omegaInfected,
                anomalyAttunement,
                manifestBound,
                manifestAttunement,
                soulLedger,
                hybrids,
                sealStatus,
                infectionTicks,
                manifestTicks
        );
    }
}
