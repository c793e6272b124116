/*
 * Registers the mod's single block, a glowing amethyst-sounding anomaly block. Its item form is
 * registered separately in ModItems.
 */
package net.obrarex.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;
import net.obrarex.content.block.AnomalyBlock;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ObraRex.MODID);

    /**
     * The AnomalyBlock subclass supplies the behaviour. These properties only set map color,
     * hardness 4.5, blast resistance 6.0 and sound.
     */
    public static final DeferredBlock<Block> ANOMALY_BLOCK = BLOCKS.register(
            "anomaly_block",
            () -> new AnomalyBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_MAGENTA)
                    .strength(4.5F, 6.0F)
                    .sound(SoundType.AMETHYST)
                    .lightLevel(state -> 5))
    );

    private ModBlocks() {
    }

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
