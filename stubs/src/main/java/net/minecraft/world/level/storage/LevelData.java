// Stand-in for Minecraft's LevelData: spawn, game time and weather, shared by a server's levels.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public class LevelData {
    private final BlockPos spawnPos;
    private long gameTime;
    private boolean raining;

    public LevelData(BlockPos spawnPos) {
        this.spawnPos = spawnPos;
    }

    public BlockPos getSpawnPos() {
        return spawnPos;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }
}
