/*
 * Registers the mod's one block, anomaly_block, under the "obrarex" namespace, built by
 * AnomalyBlockBlock's constructor; ObrarexModItems builds its item form from this holder.
 */
package net.obrarex.init;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.block.AnomalyBlockBlock;

public class ObrarexModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("obrarex");
	public static final DeferredBlock<Block> ANOMALY_BLOCK = REGISTRY.register("anomaly_block", AnomalyBlockBlock::new);
}
