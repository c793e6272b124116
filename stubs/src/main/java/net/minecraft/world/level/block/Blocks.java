// Stand-in for Minecraft's Blocks: air and stone, the blocks of the stand-in's plain terrain.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Holds only air and stone, with stone's tag set in code, not by data packs.
 */
public final class Blocks {
    public static final Block AIR = Registry.register(BuiltInRegistries.BLOCK, "air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = Registry.register(BuiltInRegistries.BLOCK, "stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F)));

    static {
        STONE.tags.add(BlockTags.BASE_STONE_OVERWORLD);
    }

    private Blocks() {
    }
}
