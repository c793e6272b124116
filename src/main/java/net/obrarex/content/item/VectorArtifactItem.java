/*
 * Base class for non-weapon artifacts gated on a fixed list of vectors. The list is copied at
 * construction and checked through VectorGateService on each canUse call, which subclasses make
 * before running their own effects.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

public class VectorArtifactItem extends Item {
    private final List<VectorId> requiredVectors;

    public VectorArtifactItem(Item.Properties properties, List<VectorId> requiredVectors) {
        super(properties);
        // List.copyOf makes an unmodifiable snapshot, so later changes to the caller's list do not
        // change the gate.
        this.requiredVectors = List.copyOf(requiredVectors);
    }

    protected boolean canUse(Player player) {
        return VectorGateService.guard(player, this.requiredVectors);
    }

    protected List<VectorId> requiredVectors() {
        return this.requiredVectors;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The default use only reports the gate result: pass when allowed, fail when not.
        return this.canUse(player) ? InteractionResultHolder.pass(stack) : InteractionResultHolder.fail(stack);
    }
}
