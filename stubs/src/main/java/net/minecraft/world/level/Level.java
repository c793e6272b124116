// Stand-in for Minecraft's Level: blocks (stone below y 64, air above, unless set), entities, plain light, sounds and explosions kept as records. No terrain generation and no physics.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    /**
     * Below this height an untouched position is stone.
     */
    public static final int GROUND_LEVEL = 64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final LevelData levelData;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private int explosions;

    protected Level(ResourceKey<Level> dimension, LevelData levelData, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.levelData = levelData;
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract GameRules getGameRules();

    public long getGameTime() {
        return levelData.getGameTime();
    }

    @Override
    public LevelData getLevelData() {
        return levelData;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    @Override
    public <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        return registryAccess.registryOrThrow(ResourceKey.<T>createRegistryKey(key.registry())).getOrThrow(key);
    }

    public int getMinBuildHeight() {
        // These bounds are fixed for every dimension, whereas Minecraft takes them from the
        // dimension type.
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) {
            // Minecraft gives void air outside the build height, not plain air.
            return Blocks.AIR.defaultBlockState();
        }
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.getY() < GROUND_LEVEL ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Flags only tell whom to notify; the stand-in has no neighbours or clients to tell.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) {
            return false;
        }
        // Returns true even when the state is unchanged, whereas Minecraft's setBlock gives false
        // then.
        blocks.put(pos, state);
        return true;
    }

    /**
     * Sky light 15 where nothing but air is above, else 0; block light falls by one a block from
     * each light-emitting block that was set.
     */
    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int light = 15;
        for (int y = pos.getY() + 1; y < getMaxBuildHeight() && light > 0; y++) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) {
                light = 0;
            }
        }
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            light = Math.max(light, entry.getValue().getLightEmission() - entry.getKey().distManhattan(pos));
        }
        return light;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && !entity.isSpectator() && entity.getBoundingBox().intersects(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Every call is recorded on either side and the excepted player is ignored, whereas in
        // Minecraft that argument decides who hears the sound.
        playedSounds.add(sound);
    }

    /**
     * Plays only on the client's own speakers, so a server level plays nothing.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (isClientSide) {
            playedSounds.add(sound);
        }
    }

    public List<SoundEvent> getPlayedSounds() {
        return playedSounds;
    }

    /**
     * Counted only: the stand-in neither breaks blocks nor hurts entities with explosions.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions++;
    }

    public int getExplosionCount() {
        return explosions;
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }
}
