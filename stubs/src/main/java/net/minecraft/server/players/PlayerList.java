// Stand-in for Minecraft's PlayerList: joining, leaving (which saves the player) and respawning, with NeoForge's player events.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Saved player data lives only in this map, where Minecraft writes it to files.
     */
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().getName().equals(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * A player joins: at the world spawn the first time, else as last saved; then
     * PlayerLoggedInEvent.
     */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        CompoundTag saved = savedPlayers.get(profile.getId());
        ServerLevel level = server.overworld();
        if (saved != null) {
            ServerLevel savedLevel = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(saved.getString("Dimension"))));
            level = savedLevel != null ? savedLevel : level;
        }
        ServerPlayer player = new ServerPlayer(server, level, profile);
        if (saved != null) {
            player.load(saved);
        } else {
            BlockPos spawn = level.getSharedSpawnPos();
            player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        }
        level.addFreshEntity(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * The player leaves; what was saved comes back on the next join.
     */
    public void remove(ServerPlayer player) {
        // Unlike Minecraft, no PlayerLoggedOutEvent is posted when a player leaves.
        savedPlayers.put(player.getUUID(), player.saveWithoutId(new CompoundTag()));
        player.serverLevel().removeEntity(player);
        players.remove(player);
    }

    /**
     * Replaces a player with a new one at the world spawn (PlayerEvent.Clone), then fires
     * PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer oldPlayer, boolean keepEverything) {
        players.remove(oldPlayer);
        oldPlayer.serverLevel().removeEntity(oldPlayer);
        // Respawn is always at the overworld spawn and ignores the player's respawn point, which
        // Minecraft honours.
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, oldPlayer.getGameProfile());
        player.restoreFrom(oldPlayer, keepEverything);
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
