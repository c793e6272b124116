/*
 * A virus-vector bottle that infects the user when used in the air, or another player on
 * right-click, using up one bottle each time. Both paths go through infect. It marks the target
 * infected in PlayerStateService with at least stage 1, makes them glow, spawns an infection burst
 * and sends chat messages.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.PlayerStateService;

public class BottleVirusItem extends VectorArtifactItem {
    public BottleVirusItem(Item.Properties properties) {
        super(properties, List.of(VectorId.VIRUS));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }
        // Only the server infects; both sides return a sided success.
        if (player instanceof ServerPlayer serverPlayer) {
            infect(serverPlayer, serverPlayer, stack);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand hand) {
        // Non-player targets and client-side calls pass without using up a bottle.
        if (player instanceof ServerPlayer source && interactionTarget instanceof ServerPlayer target) {
            if (!canUse(player)) {
                return InteractionResult.FAIL;
            }
            infect(source, target, stack);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    private static void infect(ServerPlayer source, ServerPlayer target, ItemStack stack) {
        // Math.max keeps an existing stage: a target at stage 3 stays at 3, and a fresh target at
        // 0 moves to 1. The "tank" argument is passed as given.
        PlayerStateService.update(target, state -> state.withVirusInfection(true, Math.max(1, state.virusStage()), "tank"));
        // Glowing lasts 60 ticks, three seconds, with both the ambient and the visible-particle
        // flags off.
        target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
        CombatTelegraphService.spawnInfectionBurst(target.serverLevel(), target);
        target.sendSystemMessage(Component.translatable("message.obrarex.infected"));
        // On self-use the source and the target are the same player, so only the infected message
        // is sent.
        if (source != target) {
            source.sendSystemMessage(Component.translatable("message.obrarex.infection_applied", target.getDisplayName()));
        }
        // The bottle is used up last, after all effects. ItemStack.consume does not shrink the
        // stack for a creative-mode source.
        stack.consume(1, source);
    }
}
