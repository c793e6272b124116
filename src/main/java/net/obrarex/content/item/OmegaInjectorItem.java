/*
 * Turns an infected player with anomaly attunement into the virus-anomaly hybrid when used, using
 * up one injector; it is tied to both the virus and the anomaly vector. On the server it reads the
 * narrative state and refuses with a message if the player is not infected or has no attunement.
 * On success it raises the virus stage to at least 4, sets omega infection, unlocks the hybrid,
 * spawns an awakening effect and messages the player.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.obrarex.content.HybridState;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.PlayerStateService;
import net.obrarex.state.PlayerNarrativeState;

public class OmegaInjectorItem extends VectorArtifactItem {
    public OmegaInjectorItem(Item.Properties properties) {
        super(properties, List.of(VectorId.VIRUS, VectorId.ANOMALY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            PlayerNarrativeState state = PlayerStateService.get(serverPlayer);
            // Attunement of 0 or below counts as none; on refusal the stack is kept.
            if (!state.infected() || state.anomalyAttunement() <= 0) {
                serverPlayer.sendSystemMessage(Component.translatable("message.obrarex.omega_locked"));
                return InteractionResultHolder.fail(stack);
            }
            // Math.max never lowers the stage: stage 2 becomes 4, and stage 6 stays 6.
            PlayerStateService.update(serverPlayer, current -> current
                    .withVirusStage(Math.max(current.virusStage(), 4))
                    .withOmegaInfected(true)
                    .unlockHybrid(HybridState.VIRUS_ANOMALY));
            CombatTelegraphService.spawnHybridAwakening(serverPlayer.serverLevel(), serverPlayer);
            serverPlayer.sendSystemMessage(Component.translatable("message.obrarex.omega_awakened"));
            // The injector is used up only after the state update and effects succeed.
            stack.consume(1, serverPlayer);
        }
        // The client returns a sided success without seeing the state check.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
