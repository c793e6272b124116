// Stand-in for Minecraft's ServerLevel: a level of a server, which ticks its entities and counts the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final Map<ParticleOptions, Integer> particles = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData) {
        super(dimension, levelData, server.registryAccess(), false);
        this.server = server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public BlockPos getSharedSpawnPos() {
        return getLevelData().getSpawnPos();
    }

    /**
     * Returns how many particles were sent; the stand-in only counts them per type.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.merge(type, count, Integer::sum);
        return count;
    }

    public int getParticleCount(ParticleOptions type) {
        return particles.getOrDefault(type, 0);
    }

    /**
     * Ticks every entity but the players, which the server ticks itself; removed ones leave.
     */
    public void tick() {
        for (Entity entity : new ArrayList<>(getAllEntities())) {
            if (entity.isRemoved()) {
                removeEntity(entity);
            } else if (!(entity instanceof ServerPlayer)) {
                entity.tick();
            }
        }
    }
}
