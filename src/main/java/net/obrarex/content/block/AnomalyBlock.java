package net.obrarex.content.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain block; its strength, sound and light level come from the properties ModBlocks gives it.
 */
public class AnomalyBlock extends Block {
    public AnomalyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
