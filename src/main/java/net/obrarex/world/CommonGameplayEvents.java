/*
 * Drives the mod's gameplay reactions on the server from player ticks, deaths, incoming damage,
 * pre-damage and crafting. Each tick, three item tick hooks run first. The player's narrative
 * state then decides the path: sealed players go only to the seal service, and infected players
 * with the virus vector enabled get glowing, a periodic aura and staged progression with effects.
 * Every state change goes through PlayerStateService.update with a function of the current state,
 * while the tick reads one snapshot up front. Crafting maps an item's registry path to attunement
 * or hybrid unlocks.
 */
package net.obrarex.world;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.obrarex.ObraRex;
import net.obrarex.content.HybridState;
import net.obrarex.content.VectorId;
import net.obrarex.content.item.BlindfoldHelmetItem;
import net.obrarex.content.item.HeavyRainHelmetItem;
import net.obrarex.content.item.InvuabilityCharmItem;
import net.obrarex.content.item.PhaseCuirassItem;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.ModEnchantmentService;
import net.obrarex.service.PlayerStateService;
import net.obrarex.service.SealService;
import net.obrarex.service.VectorGateService;
import net.obrarex.state.PlayerNarrativeState;

/**
 * Subscribed for the mod id on the game event bus, the default; every handler must stay
 * static.
 */
@EventBusSubscriber(modid = ObraRex.MODID)
public final class CommonGameplayEvents {

    private CommonGameplayEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        // Only ServerPlayer instances pass, so the state and effect changes below never run on
        // client-side player objects.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // These item hooks run before the seal and infection checks, so they fire for every server
        // player, sealed or not.
        BlindfoldHelmetItem.tick(player);
        InvuabilityCharmItem.tick(player);
        HeavyRainHelmetItem.tick(player);

        // This snapshot feeds the stage calculation below, while the update lambdas read the
        // freshest state through their own parameter.
        final PlayerNarrativeState state = PlayerStateService.get(player);
        // A sealed player returns here, so no virus glow, aura or stage growth happens while the
        // seal lasts.
        if (state.sealStatus().isPresent()) {
            SealService.tickSealedPlayer(player);
            return;
        }

        if (!state.infected() || !VectorGateService.isVectorEnabled(player.level(), VectorId.VIRUS)) {
            return;
        }

        // Glowing lasts 60 ticks with no particles, and it is re-added every tick, so it never
        // lapses while the player stays infected and the vector is on.
        player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
        // The aura cadence follows the player's own tickCount, but stage growth below follows the
        // world's game time, so all infected players advance on the same ticks.
        if (player.tickCount % 10 == 0) {
            CombatTelegraphService.spawnInfectionAura(player);
        }

        // Every 100 game ticks the virus advances a stage; omega infections can reach stage 4.
        if (player.level().getGameTime() % 100L == 0L) {
            // Examples: stage 0 gives max(1, 1) = 1; stage 3 without omega gives min(3, 4) = 3, so
            // it stays put; with omega it becomes 4. A stored stage above the cap is pulled down
            // to it.
            final int nextStage = Math.min(state.omegaInfected() ? 4 : 3, Math.max(1, state.virusStage() + 1));
            // infectionTicks grows by 100 only on these steps, not on every tick.
            PlayerStateService.update(player, current -> current
                    .withVirusStage(nextStage)
                    .withInfectionTicks(current.infectionTicks() + 100L));
            // The effects last 120 ticks, longer than the 100-tick step, so each set overlaps the
            // next refresh.
            applyVirusEffects(player, nextStage, state.omegaInfected());
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(final LivingDeathEvent event) {
        // When a player holding a Purifying Flame weapon kills an infected player, the killer's
        // own infection is cleared, not the victim's.
        if (event.getEntity() instanceof ServerPlayer victim && event.getSource().getEntity() instanceof ServerPlayer killer) {
            final int purifyingLevel = ModEnchantmentService.getLevel(killer.level(), killer.getMainHandItem(), ModEnchantmentService.PURIFYING_FLAME);
            if (purifyingLevel > 0 && PlayerStateService.get(victim).infected()) {
                PlayerStateService.update(killer, current -> current.clearVirusInfection());
            }
        }

        if (event.getSource().getEntity() instanceof ServerPlayer killer && event.getEntity() instanceof LivingEntity victim) {
            if (!VectorGateService.isVectorEnabled(killer.level(), VectorId.MANIFEST)) {
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(final LivingIncomingDamageEvent event) {
        // Cancelling the whole event stops the damage and skips all logic below for a player whose
        // charm is active.
        if (event.getEntity() instanceof ServerPlayer player && InvuabilityCharmItem.isActive(player)) {
            event.setCanceled(true);
            return;
        }

        if (event.getEntity() instanceof LivingEntity victim && event.getSource().getEntity() instanceof LivingEntity attacker) {
            final int purifyingLevel = ModEnchantmentService.getLevel(attacker.level(), attacker.getMainHandItem(), ModEnchantmentService.PURIFYING_FLAME);
            // For an infected victim this only plays a crit sound, at pitch 1.4. Passing null as
            // the player lets every nearby client hear it, the attacker included.
            if (purifyingLevel > 0 && victim instanceof ServerPlayer infectedVictim && PlayerStateService.get(infectedVictim).infected()
                    && !victim.level().isClientSide) {
                victim.level().playSound(null, victim.blockPosition(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.4F);
            }

            final int reversePolarityLevel = ModEnchantmentService.getLevel(attacker.level(), attacker.getMainHandItem(), ModEnchantmentService.REVERSE_POLARITY);
            // Reverse Polarity rolls ModEnchantmentService.oneIn with 5 on each hit and may cost
            // the attacker 2 damage. The generic source has no entity, so that self-damage skips
            // this attacker branch when it comes back through this handler.
            if (reversePolarityLevel > 0 && ModEnchantmentService.oneIn(attacker.getRandom(), 5)) {
                attacker.hurt(attacker.level().damageSources().generic(), 2.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamagePre(final LivingDamageEvent.Pre event) {
        if (event.getEntity() instanceof LivingEntity victim) {
            final Entity attacker = event.getSource().getEntity();
            // Damage with no source entity, such as falling or fire, never triggers the cuirass.
            if (attacker != null && PhaseCuirassItem.isEquipped(victim)) {
                PhaseCuirassItem.breakPositioning(victim, attacker);
            }
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(final PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Only the path is compared and the namespace is ignored, so any item whose path matches a
        // case below, from any mod, counts.
        final String itemPath = BuiltInRegistries.ITEM.getKey(event.getCrafting().getItem()).getPath();
        switch (itemPath) {
            // Attunement is raised to at least 1 and is never lowered: a stored 3 stays 3.
            case "blindfold_helmet", "phase_cuirass_chestplate", "astral_prison", "anomaly_bit" ->
                    PlayerStateService.update(player, state -> state.withAnomalyAttunement(Math.max(1, state.anomalyAttunement())));
            case "omega_injector" -> PlayerStateService.update(player, state -> state.unlockHybrid(HybridState.VIRUS_ANOMALY));
            // This prism applies both the attunement floor and the virus-anomaly unlock.
            case "extendet_prism" -> PlayerStateService.update(player, state -> state
                    .withAnomalyAttunement(Math.max(1, state.anomalyAttunement()))
                    .unlockHybrid(HybridState.VIRUS_ANOMALY));
            case "manifest" -> PlayerStateService.update(player, state -> state.withManifestBound(true));
            case "omega_manifest" -> PlayerStateService.update(player, state -> state.unlockHybrid(HybridState.OMEGA_MANIFEST));
            case "resonator" -> PlayerStateService.update(player, state -> state.unlockHybrid(HybridState.VIRUS_MANIFEST));
            case "calamity_enjoyer" -> PlayerStateService.update(player, state -> state.unlockHybrid(HybridState.ANOMALY_MANIFEST));
            default -> {
            }
        }
    }

    private static void applyVirusEffects(final ServerPlayer player, final int stage, final boolean omega) {
        final int amplifier = Math.max(0, stage - 1);
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120, amplifier));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 120, 0));
        if (stage >= 2) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, omega ? 0 : 1));
        }
        if (omega) {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 120, 1));
        }
    }
}
