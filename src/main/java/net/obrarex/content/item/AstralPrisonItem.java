/*
 * An anomaly-vector prison artifact that seals another player into the held stack and releases
 * them from it, passing both actions to SealService. Right-clicking a player or hitting one tries
 * to seal them. Using it in the air releases the occupant if the stack already holds a sealed
 * player; otherwise it only reports that it is ready. The refined flag picks the ready message and
 * is passed to the seal call. A stack holding a sealed player renders with the enchantment glint.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.service.SealService;
import net.obrarex.state.SealedPlayerData;

public class AstralPrisonItem extends VectorArtifactItem {
    /**
     * Fixed for each registered item; it picks the extended prism message and is forwarded to
     * SealService.trySeal.
     */
    private final boolean refined;

    public AstralPrisonItem(Item.Properties properties, boolean refined) {
        super(properties, List.of(VectorId.ANOMALY));
        this.refined = refined;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }

        // Only the logical server acts; on the client the call falls through to pass.
        if (player instanceof ServerPlayer serverPlayer) {
            // An occupied stack is released rather than resealed; the false argument is passed to
            // tryRelease as given.
            if (SealedPlayerData.fromStack(stack).isPresent()) {
                return SealService.tryRelease(serverPlayer, stack, false)
                        ? InteractionResultHolder.success(stack)
                        : InteractionResultHolder.fail(stack);
            }
            // An empty prism only sends a message and changes nothing.
            serverPlayer.sendSystemMessage(Component.translatable(
                    refined ? "message.obrarex.extended_prism_ready" : "message.obrarex.astral_prison_ready"));
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand hand) {
        // Sealing needs both players to be server players; mobs and client-side calls pass so
        // other interactions can run.
        if (player instanceof ServerPlayer source && interactionTarget instanceof ServerPlayer target) {
            if (!canUse(player)) {
                return InteractionResult.FAIL;
            }
            return SealService.trySeal(source, target, stack, refined)
                    ? InteractionResult.SUCCESS
                    : InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof ServerPlayer source && target instanceof ServerPlayer targetPlayer) {
            // The seal outcome is ignored, and the hit is reported as landed whatever happens.
            SealService.trySeal(source, targetPlayer, stack, refined);
        }
        return true;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint comes either from the base class or from sealed data on the stack.
        return super.isFoil(stack) || SealedPlayerData.fromStack(stack).isPresent();
    }
}
