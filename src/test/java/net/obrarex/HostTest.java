/*
 * Base class for the mod's tests, sharing one host that starts when the class loads, with the mod
 * loaded on the client distribution. Standard error is captured during startup so the load output
 * can be checked later. The world's vector rules and weather are reset after every test. Helpers
 * join numbered players spread along x, spawn creatures beside a player, and read a player's name,
 * narrative state and chat lines.
 */
package net.obrarex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterEach;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.obrarex.service.PlayerStateService;
import net.obrarex.state.PlayerNarrativeState;
import standin.host.Creature;
import standin.host.Host;

/**
 * One host for all tests: the mod loaded as on a client with its integrated server.
 */
abstract class HostTest {
    /**
     * What the mod logged while it loaded.
     */
    static final ByteArrayOutputStream LOAD_LOG = new ByteArrayOutputStream();
    static final Host HOST = start();
    private static int players;

    private static Host start() {
        PrintStream err = System.err;
        // The finally block restores the previous error stream even when startup throws. A checked
        // failure is rethrown unchecked so the static initializer can propagate it.
        System.setErr(new PrintStream(LOAD_LOG, true));
        try {
            return Host.start(Dist.CLIENT);
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        } finally {
            System.setErr(err);
        }
    }

    @AfterEach
    void resetWorld() {
        for (String rule : List.of("vectorVirusInfection", "vectorAnomaly", "vectorManifest")) {
            HOST.setRule(rule, true);
        }
        HOST.setRaining(false);
    }

    /**
     * A new player with empty hands, on ground of their own, 64 blocks from the last one.
     */
    static ServerPlayer join() {
        ServerPlayer player = HOST.join("player" + ++players);
        // The counter rises before use, so the first player is placed at x 64.5 and the second at
        // 128.5, each centred on a block.
        player.teleportTo(players * 64 + 0.5, 64.0, 0.5);
        return player;
    }

    static Creature creature(ServerPlayer near, double dx, double dz) {
        return HOST.spawnCreature(near.serverLevel(), near.getX() + dx, near.getY(), near.getZ() + dz);
    }

    static String name(ServerPlayer player) {
        return player.getGameProfile().getName();
    }

    static PlayerNarrativeState state(ServerPlayer player) {
        return PlayerStateService.get(player);
    }

    static List<String> chat(ServerPlayer player) {
        return player.getChat().stream().map(Component::getString).toList();
    }

    static void useItem(ServerPlayer player, String item) {
        HOST.give(player, HOST.item(item));
        HOST.use(player);
    }
}
