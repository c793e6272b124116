// Stand-in for Minecraft's LevelAccessor: what world code reads and writes of a level.
package net.minecraft.world.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor {
    /**
     * Entities whose box meets the given one, except the given entity and spectators.
     */
    List<Entity> getEntities(@Nullable Entity except, AABB box);

    LevelData getLevelData();

    RegistryAccess registryAccess();

    <T> Holder<T> holderOrThrow(ResourceKey<T> key);

    int getMaxLocalRawBrightness(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean isClientSide();
}
