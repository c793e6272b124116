/*
 * Reads and replaces each player's narrative state, which is stored as a data attachment on the
 * player.
 */
package net.obrarex.service;

import java.util.function.UnaryOperator;

import net.minecraft.server.level.ServerPlayer;
import net.obrarex.content.ModAttachments;
import net.obrarex.state.PlayerNarrativeState;

public final class PlayerStateService {
    private PlayerStateService() {
    }

    public static PlayerNarrativeState get(ServerPlayer player) {
        return player.getData(ModAttachments.PLAYER_NARRATIVE_STATE);
    }

    public static void update(ServerPlayer player, UnaryOperator<PlayerNarrativeState> updater) {
        // Passes the current state to the updater and stores whatever it returns, so the updater
        // must return the complete new state.
        player.setData(ModAttachments.PLAYER_NARRATIVE_STATE, updater.apply(get(player)));
    }
}
