/*
 * Tests sealing a player into the astral prison carrier through the shared HOST. One joined player
 * is given the carrier and uses it on, or hits, another player. Each test then reads three things:
 * the sealed record on the carrier stack, the target's stored seal status, and both players' chat.
 * Using a full carrier with no target releases the held player beside the user. The held player is
 * moved back above spawn on twenty-tick boundaries.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.obrarex.state.SealStatus;
import net.obrarex.state.SealedPlayerData;

class SealTest extends HostTest {
    /**
     * Passes only when the player is 220 to 243 blocks above the overworld's shared spawn height
     * and in spectator mode. With spawn at y 64, a y from 284 to 307 passes, so a player left
     * where they were sealed fails.
     */
    private static void assertHeldAboveSpawn(ServerPlayer player) {
        double above = player.getY() - HOST.server.overworld().getSharedSpawnPos().getY();
        assertTrue(above >= 220 && above <= 243, "held " + above + " above spawn");
        assertEquals(GameType.SPECTATOR, player.gameMode.getGameModeForPlayer());
    }

    @Test
    void prisonSealsTheTargetIntoTheCarrier() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        // Moves bob to a known spot, so the position stored in the seal can be compared exactly
        // with 7.5, 64.0, -3.5.
        bob.teleportTo(7.5, 64.0, -3.5);
        ItemStack carrier = HOST.give(alice, HOST.item("astral_prison"));
        assertEquals(InteractionResult.SUCCESS, HOST.useOn(alice, bob));

        assertHeldAboveSpawn(bob);
        assertEquals(name(bob), SealedPlayerData.fromStack(carrier).orElseThrow().playerName());
        assertTrue(carrier.hasFoil());
        SealStatus seal = state(bob).sealStatus().orElseThrow();
        // The seal records the level, the game mode the target had before sealing, and the
        // registry id of the item that holds them.
        assertEquals(List.of("minecraft:overworld", "survival", "obrarex:astral_prison"), List.of(seal.levelId(), seal.previousGameMode(), seal.carrierItemId()));
        assertEquals(List.of(7.5, 64.0, -3.5), List.of(seal.x(), seal.y(), seal.z()));
        // Each side gets exactly one chat line from the seal.
        assertEquals(List.of(name(alice) + " sealed you away."), chat(bob));
        assertEquals(List.of("You sealed " + name(bob) + "."), chat(alice));
    }

    @Test
    void hittingWithThePrisonSealsToo() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        HOST.give(alice, HOST.item("astral_prison"));
        // Attacking with the carrier, not only using it, leads to the same seal.
        HOST.attack(alice, bob);
        assertTrue(state(bob).sealStatus().isPresent());
    }

    @Test
    void refusalsWriteNothing() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        ServerPlayer carol = join();
        ItemStack carrier = HOST.give(alice, HOST.item("astral_prison"));
        // Targeting oneself is refused and must leave the carrier's record absent.
        HOST.useOn(alice, alice);
        assertTrue(SealedPlayerData.fromStack(carrier).isEmpty());
        // Bob is sealed first. The next attempt, on carol, fails because alice's carrier is now
        // full.
        HOST.useOn(alice, bob);
        HOST.useOn(alice, carol);
        HOST.give(carol, HOST.item("astral_prison"));
        // Carol's own fresh carrier is refused because bob is already sealed, so carol never gets
        // a seal status.
        HOST.useOn(carol, bob);
        // Alice's messages arrive in the order of her three attempts: refusal, success, refusal.
        assertEquals(List.of("You cannot seal yourself.", "You sealed " + name(bob) + ".", "This carrier already holds someone."), chat(alice));
        assertEquals(List.of("That player is already sealed."), chat(carol));
        assertTrue(state(carol).sealStatus().isEmpty());
        assertEquals(name(bob), SealedPlayerData.fromStack(carrier).orElseThrow().playerName());

        // With the vectorAnomaly rule off, using the carrier fails even though it still holds bob.
        HOST.setRule("vectorAnomaly", false);
        assertEquals(InteractionResult.FAIL, HOST.use(alice));
    }

    @Test
    void usingAFullCarrierReleasesBesideTheActor() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        // Bob is put in creative before sealing, so the release can be shown to restore his
        // earlier mode rather than always survival.
        bob.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        ItemStack carrier = HOST.give(alice, HOST.item("astral_prison"));
        HOST.useOn(alice, bob);
        alice.teleportTo(10.2, 70.0, -5.7);
        assertEquals(InteractionResult.SUCCESS, HOST.use(alice));

        assertEquals(GameType.CREATIVE, bob.gameMode.getGameModeForPlayer());
        // From alice at 10.2, 70.0, -5.7, bob lands at the centre of her block column one block
        // up: floor(10.2)+0.5 = 10.5, 70+1 = 71, floor(-5.7)+0.5 = -5.5.
        assertEquals(List.of(10.5, 71.0, -5.5), List.of(bob.getX(), bob.getY(), bob.getZ()));
        assertTrue(SealedPlayerData.fromStack(carrier).isEmpty() && state(bob).sealStatus().isEmpty());
        // Index 1 is read because each player's first line was the sealing message.
        assertEquals("You released " + name(bob) + ".", chat(alice).get(1));
        assertEquals(name(alice) + " set you free.", chat(bob).get(1));
    }

    @Test
    void releaseNeedsTheTargetOnline() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        ItemStack carrier = HOST.give(alice, HOST.item("astral_prison"));
        HOST.useOn(alice, bob);
        // Once bob is offline, the release fails and the carrier keeps its record of him.
        HOST.leave(bob);
        assertEquals(InteractionResult.FAIL, HOST.use(alice));
        assertEquals("The sealed player must be online to be released.", chat(alice).get(1));
        assertTrue(SealedPlayerData.fromStack(carrier).isPresent());
    }

    @Test
    void sealedPlayerIsHeldEveryTwentyTicks() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        HOST.give(alice, HOST.item("astral_prison"));
        HOST.useOn(alice, bob);
        // Aligns the tick count to a multiple of 20, so the hold is due exactly 20 ticks later.
        HOST.tickUntilMultipleOf(20);
        // Counts the action bar messages so far, so the one sent with the hold can be found by
        // index.
        int ambience = bob.getActionBar().size();
        bob.teleportTo(0.5, 64.0, 0.5);
        bob.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        // After 19 ticks bob is still in survival where he was moved, so nothing pulls him back
        // between boundaries.
        HOST.tick(19);
        assertFalse(bob.isSpectator());
        // The twentieth tick both moves him back above spawn and adds exactly one action bar
        // message longer than 10 characters.
        HOST.tick(1);
        assertHeldAboveSpawn(bob);
        assertEquals(ambience + 1, bob.getActionBar().size());
        assertTrue(bob.getActionBar().get(ambience).getString().length() > 10);
    }

    @Test
    void extendedPrismSealsWithItsOwnReadyMessage() {
        ServerPlayer alice = join();
        ServerPlayer bob = join();
        // Using extendet_prism first turns it into a carrier that seals like the prison; its ready
        // message is alice's first chat line.
        useItem(alice, "extendet_prism");
        HOST.useOn(alice, bob);
        assertHeldAboveSpawn(bob);
        assertEquals("The extended prism is ready. Use it on a player to seal them.", chat(alice).get(0));
    }
}
