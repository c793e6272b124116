/*
 * Tests the per-player variables attachment. It covers when the variables are sent to the client,
 * how incoming sync messages are applied by direction, and that they persist across leaving and
 * rejoining. It also covers the effects the shield and shadow genes give each tick and how kills
 * raise the virus level. Tests change values directly on the attachment, then tick, move, kill or
 * respawn the player. Finally they read the payloads the player received or the stored values.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.obrarex.network.ObrarexModVariables;
import net.obrarex.network.ObrarexModVariables.PlayerVariables;
import net.obrarex.network.ObrarexModVariables.PlayerVariablesSyncMessage;

class PlayerVariablesTest extends HostTest {
    private static PlayerVariables variables(ServerPlayer player) {
        return player.getData(ObrarexModVariables.PLAYER_VARIABLES);
    }

    private static List<PlayerVariables> synced(ServerPlayer player) {
        // Every received payload is cast to the sync message, so any other payload would make this
        // throw.
        return player.getReceivedPayloads().stream().map(payload -> ((PlayerVariablesSyncMessage) payload).data()).toList();
    }

    /**
     * Sets omega and the gene directly on the attachment, without marking anything for sync.
     */
    private static ServerPlayer omega(String gene) {
        ServerPlayer player = join();
        variables(player).OmegaInfected = true;
        variables(player).OmegaGen = gene;
        return player;
    }

    private static void kill(ServerPlayer killer, ServerPlayer victim) {
        // Dropping the victim to 1 health first lets a single attack kill.
        victim.setHealth(1.0F);
        HOST.attack(killer, victim);
    }

    @Test
    void variablesAreSentOnLoginDimensionChangeAndRespawn() {
        ServerPlayer player = join();
        // Joining alone already sends one message.
        assertEquals(1, synced(player).size());
        variables(player).VirLevel = 2;
        // A dimension change sends a second copy carrying the new level; VirLevel is a double, so
        // 2 compares as 2.0.
        player.teleportTo(HOST.server.getLevel(Level.NETHER), 0.5, 70.0, 0.5, 0.0F, 0.0F);
        assertEquals(2.0, synced(player).get(1).VirLevel);
        // After lethal damage and a respawn, the new player object keeps the level, and its own
        // received list holds exactly one copy.
        player.hurt(player.level().damageSources().generic(), 100.0F);
        ServerPlayer respawned = HOST.respawn(player);
        assertEquals(2.0, variables(respawned).VirLevel);
        assertEquals(List.of(2.0), synced(respawned).stream().map(sent -> sent.VirLevel).toList());
    }

    @Test
    void dirtyVariablesAreSentOnceOnTheNextTick() {
        ServerPlayer player = join();
        // Marking dirty and ticking twice yields just one message beyond the login one, so the
        // second tick sends nothing.
        variables(player).markSyncDirty();
        HOST.tick(1);
        HOST.tick(1);
        assertEquals(2, synced(player).size());
    }

    @Test
    void onlyClientboundCopiesChangeTheReceiver() {
        ServerPlayer player = join();
        PlayerVariables sent = new PlayerVariables();
        sent.OmegaGen = "shadow";
        // A serverbound delivery leaves the default gene none; only the clientbound one copies the
        // sent values in.
        HOST.deliver(new PlayerVariablesSyncMessage(sent), player, PacketFlow.SERVERBOUND);
        assertEquals("none", variables(player).OmegaGen);
        HOST.deliver(new PlayerVariablesSyncMessage(sent), player, PacketFlow.CLIENTBOUND);
        assertEquals("shadow", variables(player).OmegaGen);
    }

    @Test
    void variablesAreSavedWithThePlayer() {
        ServerPlayer player = join();
        variables(player).VirInfect = true;
        variables(player).VirGen2 = "miner";
        variables(player).AnomX = 1.5;
        HOST.leave(player);
        PlayerVariables loaded = variables(HOST.join(name(player)));
        // VirMaxHP keeps its default of 20 alongside the three values set before leaving.
        assertEquals(List.of(true, "miner", 1.5, 20.0), List.of(loaded.VirInfect, loaded.VirGen2, loaded.AnomX, loaded.VirMaxHP));
    }

    @Test
    void shieldGeneGivesItsEffectsEachTick() {
        ServerPlayer player = omega("shield");
        HOST.tick(1);
        assertTrue(player.hasEffect(MobEffects.GLOWING) && player.hasEffect(MobEffects.FIRE_RESISTANCE));
        // Amplifier 2 is level III of resistance and of slowness.
        assertEquals(2, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(2, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
    }

    @Test
    void shadowGeneHidesASneakingPlayerInTheDark() {
        ServerPlayer player = omega("shadow");
        // Moving down to y 30 and sneaking sets up the dark, sneaking case the test name
        // describes; glowing must go and invisibility appear.
        player.teleportTo(player.getX(), 30.0, player.getZ());
        player.setShiftKeyDown(true);
        HOST.tick(1);
        assertFalse(player.hasEffect(MobEffects.GLOWING));
        assertTrue(player.hasEffect(MobEffects.INVISIBILITY));
    }

    @Test
    void infectedKillerLevelsUpOnTheFourthKill() {
        ServerPlayer killer = join();
        variables(killer).VirInfect = true;
        // Three kills bring the count to 3 at level 0; the fourth resets the count to 0 and raises
        // the level to 1.
        for (int kill = 0; kill < 3; kill++) {
            kill(killer, join());
        }
        assertEquals(List.of(3.0, 0.0), List.of(variables(killer).VirKillCount, variables(killer).VirLevel));
        kill(killer, join());
        assertEquals(List.of(0.0, 1.0), List.of(variables(killer).VirKillCount, variables(killer).VirLevel));
    }

    @Test
    void omegaKillerLevelsUpOnTheFirstKill() {
        // An omega killer, even with gene none, reaches level 1 after a single kill.
        ServerPlayer killer = omega("none");
        kill(killer, join());
        assertEquals(1.0, variables(killer).VirLevel);
    }
}
