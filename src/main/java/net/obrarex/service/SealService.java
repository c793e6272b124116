/*
 * Seals one online player into an item stack and later releases them. `trySeal` runs four checks:
 * the anomaly vector is enabled, the target is not the source, the carrier is empty, and the
 * target is not already sealed. It then writes two linked records: a `SealStatus` in the target's
 * narrative state and a `SealedPlayerData` tag on the carrier. Both records share one seed. The
 * target is then parked at a holding point above the overworld spawn in spectator mode.
 * `tickSealedPlayer` reasserts that position and mode every 20 game ticks. `tryRelease` reads the
 * carrier tag, restores the saved game mode, and drops the target next to the releasing player.
 */
package net.obrarex.service;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.state.PlayerNarrativeState;
import net.obrarex.state.SealStatus;
import net.obrarex.state.SealedPlayerData;

public final class SealService {
    /**
     * Translation keys shown on the sealed player's action bar in rotation; the index is taken
     * modulo the array length, so adding a key lengthens the cycle.
     */
    private static final String[] AMBIENCE_KEYS = new String[]{
            "message.obrarex.seal_ambience_0",
            "message.obrarex.seal_ambience_1",
            "message.obrarex.seal_ambience_2"
    };

    private SealService() {
    }

    /**
     * Returns true only after every check passes and both records are written. A disabled vector
     * fails without any message from here; every other rejection tells the source why.
     */
    public static boolean trySeal(ServerPlayer source, ServerPlayer target, ItemStack carrier, boolean refined) {
        if (!VectorGateService.guard(source, List.of(VectorId.ANOMALY))) {
            return false;
        }
        if (source == target) {
            source.sendSystemMessage(Component.translatable("message.obrarex.cannot_self_seal"));
            return false;
        }
        // A carrier holds at most one sealed player, so any existing tag under the seal key blocks
        // a second seal.
        if (SealedPlayerData.fromStack(carrier).isPresent()) {
            source.sendSystemMessage(Component.translatable("message.obrarex.carrier_occupied"));
            return false;
        }

        PlayerNarrativeState existing = PlayerStateService.get(target);
        if (existing.sealStatus().isPresent()) {
            source.sendSystemMessage(Component.translatable("message.obrarex.target_already_sealed"));
            return false;
        }

        // This one seed goes into both the state and the carrier tag, and it picks the holding
        // spot. Mixing in the game time means sealing the same player at a different tick gives a
        // different spot.
        long seed = target.getUUID().getMostSignificantBits()
                ^ target.getUUID().getLeastSignificantBits()
                ^ source.level().getGameTime();

        // Built before `moveIntoSeal` and the spectator switch, because it captures the dimension,
        // coordinates and game mode as they are before sealing. `tryRelease` restores the
        // dimension and game mode from it.
        SealStatus sealStatus = new SealStatus(
                true,
                carrier.getItemHolder().getRegisteredName(),
                target.level().dimension().location().toString(),
                target.getX(),
                target.getY(),
                target.getZ(),
                target.gameMode.getGameModeForPlayer().getSerializedName(),
                seed,
                0
        );

        // The state is written before the teleport, so `tickSealedPlayer` already treats the
        // target as sealed from the next tick on.
        PlayerStateService.update(target, state -> state.withSealStatus(Optional.of(sealStatus)));
        SealedPlayerData.writeToStack(carrier, new SealedPlayerData(
                target.getUUID(),
                target.getGameProfile().getName(),
                carrier.getItemHolder().getRegisteredName(),
                seed,
                "ritual_or_break"
        ));

        // The effect uses the source's level and the target's current position, so it must run
        // before `moveIntoSeal` relocates the target.
        CombatTelegraphService.spawnSealAttempt(source.serverLevel(), source, target, refined);
        moveIntoSeal(target, seed);
        // Spectator mode is applied after the move; `tickSealedPlayer` switches back to it if
        // anything else changes the mode.
        target.gameMode.changeGameModeForPlayer(GameType.SPECTATOR);

        target.sendSystemMessage(Component.translatable("message.obrarex.sealed_into_item", source.getDisplayName()));
        source.sendSystemMessage(Component.translatable("message.obrarex.target_sealed", target.getDisplayName()));
        return true;
    }

    /**
     * The emergency flag only changes the release effect and the actor's message; the restore
     * steps are the same either way.
     */
    public static boolean tryRelease(ServerPlayer actor, ItemStack carrier, boolean emergency) {
        Optional<SealedPlayerData> data = SealedPlayerData.fromStack(carrier);
        if (data.isEmpty()) {
            actor.sendSystemMessage(Component.translatable("message.obrarex.carrier_empty"));
            return false;
        }

        // The target must be online. If they are offline, the method returns false and leaves the
        // carrier tag in place, so the release can be tried again later.
        ServerPlayer target = actor.server.getPlayerList().getPlayer(data.get().playerId());
        if (target == null) {
            actor.sendSystemMessage(Component.translatable("message.obrarex.release_requires_online_target"));
            return false;
        }

        PlayerNarrativeState state = PlayerStateService.get(target);
        // The carrier names a player whose state holds no seal. The tag is cleared and the method
        // reports success without sending any message.
        if (state.sealStatus().isEmpty()) {
            SealedPlayerData.clear(carrier);
            return true;
        }

        SealStatus sealStatus = state.sealStatus().get();
        // The stored `levelId` is parsed back into a dimension key. If the server has no such
        // level, the overworld is used instead.
        ResourceKey<Level> levelKey = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(sealStatus.levelId()));
        ServerLevel releaseLevel = actor.server.getLevel(levelKey);
        if (releaseLevel == null) {
            releaseLevel = actor.server.overworld();
        }

        // The release point comes from the actor, not the stored coordinates: the block above the
        // actor's feet, with +0.5 centring it on X and Z. The dimension still comes from
        // `levelId`.
        BlockPos releasePos = actor.blockPosition().above();
        // If the stored mode name is not recognised, the target falls back to survival.
        target.gameMode.changeGameModeForPlayer(GameType.byName(sealStatus.previousGameMode(), GameType.SURVIVAL));
        target.teleportTo(
                releaseLevel,
                releasePos.getX() + 0.5,
                releasePos.getY(),
                releasePos.getZ() + 0.5,
                actor.getYRot(),
                actor.getXRot()
        );
        // The seal status is removed only after the mode change and teleport, and the carrier is
        // cleared right after.
        PlayerStateService.update(target, current -> current.withSealStatus(Optional.empty()));
        SealedPlayerData.clear(carrier);

        CombatTelegraphService.spawnSealRelease(releaseLevel, target, emergency);

        actor.sendSystemMessage(Component.translatable(emergency
                ? "message.obrarex.emergency_release"
                : "message.obrarex.released_target", target.getDisplayName()));
        target.sendSystemMessage(Component.translatable("message.obrarex.you_are_free", actor.getDisplayName()));
        return true;
    }

    /**
     * Does nothing for unsealed players. For sealed players, the work runs only on game ticks
     * divisible by 20.
     */
    public static void tickSealedPlayer(ServerPlayer player) {
        PlayerNarrativeState state = PlayerStateService.get(player);
        if (state.sealStatus().isEmpty()) {
            return;
        }

        SealStatus sealStatus = state.sealStatus().get();
        if (player.level().getGameTime() % 20L == 0L) {
            // Worked example: at game time 400 with seed 7, (20 + 7) % 3 = 0. At time 420 it is
            // (21 + 7) % 3 = 1, so the keys cycle in order once per 20 ticks.
            int ambienceIndex = (int) ((player.level().getGameTime() / 20L + Math.abs(sealStatus.seed())) % AMBIENCE_KEYS.length);
            player.displayClientMessage(Component.translatable(AMBIENCE_KEYS[ambienceIndex]), true);
            // Re-teleports and re-forces spectator each cycle, so the player cannot drift away
            // from the holding point or leave the mode.
            moveIntoSeal(player, sealStatus.seed());
            if (player.gameMode.getGameModeForPlayer() != GameType.SPECTATOR) {
                player.gameMode.changeGameModeForPlayer(GameType.SPECTATOR);
            }

            // The step counter is persisted, but the key index above is derived from game time and
            // the seed.
            PlayerStateService.update(player, current -> current.withSealStatus(Optional.of(sealStatus.withAmbienceStep(sealStatus.ambienceStep() + 1))));
        }
    }

    /**
     * Derives a fixed holding spot from the seed. Example: with seed 37, spawn at (0, 64, 0) and
     * build height 320, y = min(316, 64 + 220 + 13) = 297, x = 0.5 + 5 and z = 0.5 + (2 mod 8) =
     * 2.5.
     */
    private static void moveIntoSeal(ServerPlayer player, long seed) {
        ServerLevel holdingLevel = player.server.overworld();
        BlockPos spawn = holdingLevel.getSharedSpawnPos();
        // `floorMod` keeps each offset non-negative even for negative seeds; for example,
        // floorMod(-3, 8) = 5. The height is capped 4 blocks below the build limit.
        double y = Math.min(holdingLevel.getMaxBuildHeight() - 4, spawn.getY() + 220 + Math.floorMod(seed, 24));
        double x = spawn.getX() + 0.5 + Math.floorMod(seed, 8);
        double z = spawn.getZ() + 0.5 + Math.floorMod(seed >> 4, 8);
        player.teleportTo(holdingLevel, x, y, z, player.getYRot(), player.getXRot());
    }
}
