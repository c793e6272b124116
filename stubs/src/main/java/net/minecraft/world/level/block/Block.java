// Stand-in for Minecraft's Block: a block type with its properties, default state and tags.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tags here are filled in code, not loaded from data packs as in Minecraft.
 */
public class Block extends BlockBehaviour implements ItemLike {
    final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockBehaviour.Properties properties() {
        return properties;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public String getDescriptionId() {
        return "block." + BuiltInRegistries.BLOCK.getKey(this).toLanguageKey();
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }
}
