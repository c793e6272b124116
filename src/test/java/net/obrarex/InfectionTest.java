/*
 * Drives the virus infection through the host. It covers infection by bottle, staged progression
 * over ticks, the omega injector and omega manifest, sealing by the astral prison, crafting
 * unlocks, the infecttest command, and the vector rules that turn gated items off. Each test
 * infects or joins fresh players, then reads the narrative state from the player state service,
 * active effects and chat lines. Progression is checked by stepping to the next hundred-tick
 * boundary.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.obrarex.content.HybridState;
import net.obrarex.service.PlayerStateService;

class InfectionTest extends HostTest {
    /**
     * Joins a player and uses a virus bottle on them, leaving them at stage 1 of the tank lineage.
     */
    private static ServerPlayer infected() {
        ServerPlayer player = join();
        useItem(player, "bottle_virus");
        return player;
    }

    /**
     * Ticks to the next stage step, after which the player's stage and effects are read.
     */
    private static void nextStage() {
        // The single tick first moves off any multiple of 100 the count already sits on, so the
        // wait always reaches the next boundary.
        HOST.tick(1);
        HOST.tickUntilMultipleOf(100);
    }

    @Test
    void infectTestAnswersConsolePlayersAndInfectedPlayers() {
        // From the console the command returns 0, and its reply is read from the last console line
        // rather than from any chat.
        assertEquals(0, HOST.command(null, "/infecttest"));
        assertEquals("This command requires a player.", HOST.server.getConsoleLines().get(HOST.server.getConsoleLines().size() - 1).getString());
        ServerPlayer healthy = join();
        assertEquals(1, HOST.command(healthy, "/infecttest"));
        assertEquals(List.of("Player is not infected."), chat(healthy));
        ServerPlayer sick = infected();
        sick.getChat().clear();
        HOST.command(sick, "/infecttest");
        // A fresh tank infection reports level 1, max health 20 and scale 1 as four chat lines.
        assertEquals(List.of("VirGenInfect: tank", "VirLevel: 1", "MaxHP: 20.0", "Scale: 1.0"), chat(sick));
    }

    @Test
    void bottleInfectsItsUserOrTheTargetAndIsUsedUp() {
        ServerPlayer player = infected();
        assertTrue(state(player).infected());
        assertEquals(1, state(player).virusStage());
        assertEquals("tank", state(player).virusLineage());
        assertTrue(player.hasEffect(MobEffects.GLOWING));
        assertEquals(List.of("The virus takes hold of you."), chat(player));
        assertTrue(player.getMainHandItem().isEmpty());

        ServerPlayer target = join();
        HOST.give(player, HOST.item("bottle_virus"));
        // Using the bottle on another player infects that target, and the player's second chat
        // line names it.
        assertEquals(InteractionResult.SUCCESS, HOST.useOn(player, target));
        assertTrue(state(target).infected());
        assertEquals("You infected " + name(target) + ".", chat(player).get(1));
    }

    @Test
    void stageRisesEveryHundredTicksUpToThreeWithEffects() {
        ServerPlayer player = infected();
        // One step reaches stage 2, with resistance and slowness both at amplifier 1.
        nextStage();
        assertEquals(2, state(player).virusStage());
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(1, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // Two more steps still leave stage 3, so a host without omega stops there.
        nextStage();
        nextStage();
        assertEquals(3, state(player).virusStage());

        // The infection is cleared directly through the service; 60 ticks later glowing must be
        // gone.
        PlayerStateService.update(player, current -> current.clearVirusInfection());
        HOST.tick(60);
        assertFalse(player.hasEffect(MobEffects.GLOWING));
    }

    @Test
    void omegaReachesStageFourWithWeakerSlowness() {
        ServerPlayer player = infected();
        // Starting an omega host at stage 3, two steps reach stage 4, and slowness drops to
        // amplifier 0.
        PlayerStateService.update(player, current -> current.withOmegaInfected(true).withVirusStage(3));
        nextStage();
        nextStage();
        assertEquals(4, state(player).virusStage());
        assertEquals(0, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
    }

    @Test
    void sealedPlayerSkipsProgression() {
        ServerPlayer sealer = join();
        ServerPlayer player = infected();
        HOST.give(sealer, HOST.item("astral_prison"));
        // Once the player is sealed, a full step passes and the stage stays at 1.
        HOST.useOn(sealer, player);
        nextStage();
        assertEquals(1, state(player).virusStage());
    }

    @Test
    void omegaInjectorNeedsInfectionAndAnomalyAttunement() {
        ServerPlayer player = infected();
        // Without attunement the injector only reports its requirement in chat and is not
        // consumed, so the count stays 1.
        useItem(player, "omega_injector");
        assertEquals("The injector needs an infected host attuned to the anomaly.", chat(player).get(1));
        assertEquals(1, player.getMainHandItem().getCount());

        // After an anomaly bit is crafted, the second use of the injector succeeds.
        HOST.craft(player, HOST.item("anomaly_bit"));
        useItem(player, "omega_injector");
        // A successful injection jumps to stage 4, sets omega, records the single virus-anomaly
        // hybrid and consumes the item.
        assertEquals(4, state(player).virusStage());
        assertTrue(state(player).omegaInfected());
        assertEquals(List.of(HybridState.VIRUS_ANOMALY), state(player).hybrids());
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void omegaManifestNeedsOmegaAndABoundManifest() {
        ServerPlayer player = join();
        useItem(player, "omega_manifest");
        assertEquals(List.of("The omega manifest needs an omega host bound to the manifest."), chat(player));

        // Both flags are set through the service, then the item still in hand is used again, since
        // the failed use did not consume it.
        PlayerStateService.update(player, current -> current.withOmegaInfected(true).withManifestBound(true));
        HOST.use(player);
        assertTrue(state(player).hasHybrid(HybridState.OMEGA_MANIFEST));
        assertEquals(1, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
    }

    @Test
    void craftingUnlocksBindingsAttunementAndHybrids() {
        ServerPlayer player = join();
        // After these three crafts the player is bound, holds only the virus-anomaly hybrid and
        // has attunement 1.
        HOST.craft(player, HOST.item("manifest"));
        HOST.craft(player, HOST.item("omega_injector"));
        HOST.craft(player, HOST.item("astral_prison"));
        assertTrue(state(player).manifestBound());
        assertEquals(List.of(HybridState.VIRUS_ANOMALY), state(player).hybrids());
        assertEquals(1, state(player).anomalyAttunement());
    }

    @Test
    void vectorRulesSwitchGatedItemsOff() {
        // With the virus rule off before joining, using the bottle fails, infects nobody and
        // leaves the stack whole.
        HOST.setRule("vectorVirusInfection", false);
        ServerPlayer player = join();
        HOST.give(player, HOST.item("bottle_virus"));
        assertEquals(InteractionResult.FAIL, HOST.use(player));
        assertFalse(state(player).infected());
        assertEquals(1, player.getMainHandItem().getCount());

        // With the anomaly and manifest rules also off, using the prison and the charm fails too,
        // and the charm never starts being used.
        HOST.setRule("vectorAnomaly", false);
        HOST.setRule("vectorManifest", false);
        HOST.give(player, HOST.item("astral_prison"));
        assertEquals(InteractionResult.FAIL, HOST.use(player));
        HOST.give(player, HOST.item("invuability_charm"));
        assertEquals(InteractionResult.FAIL, HOST.use(player));
        assertFalse(player.isUsingItem());
    }
}
