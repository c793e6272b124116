// Stand-in for Minecraft's BlockTags: the block tag the mod checks; Blocks puts its members in it.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("base_stone_overworld"));

    private BlockTags() {
    }
}
