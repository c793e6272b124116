// Stand-in for Minecraft's MinecraftServer: an overworld and a nether sharing one level data, the game rules, players, commands and the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    private final LevelData levelData = new LevelData(new BlockPos(0, Level.GROUND_LEVEL, 0));
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final List<Component> consoleLines = new ArrayList<>();
    private final Commands commands;

    /**
     * Creating the commands fires RegisterCommandsEvent.
     */
    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        // Only the overworld and the nether exist here, so getLevel gives null for the end, which
        // Minecraft creates.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, levelData));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, levelData));
        this.commands = new Commands();
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * A line for the server console.
     */
    public void sendSystemMessage(Component message) {
        // The message is kept in a list for getConsoleLines, where Minecraft writes its text to
        // the log.
        consoleLines.add(message);
    }

    public List<Component> getConsoleLines() {
        return consoleLines;
    }

    /**
     * One game tick: time moves on, then each level ticks its entities, then each player ticks.
     */
    public void tickServer() {
        levelData.setGameTime(levelData.getGameTime() + 1);
        levels.values().forEach(ServerLevel::tick);
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            player.tick();
        }
    }
}
