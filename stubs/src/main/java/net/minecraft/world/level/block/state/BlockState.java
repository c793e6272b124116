// Stand-in for Minecraft's BlockState: a block in the one state the stand-in's blocks have.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.isIn(tag);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public int getLightEmission() {
        return block.properties().lightEmission.applyAsInt(this);
    }
}
