/*
 * Artifact that unlocks the OMEGA_MANIFEST hybrid and grants short combat buffs. The holder must
 * first pass the VIRUS and MANIFEST vector gate, and the server-side narrative state must show
 * both omega infection and a bound manifest. The inherited canUse check runs on both sides. The
 * narrative check, state update, effects and messages run only for a ServerPlayer.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.obrarex.content.HybridState;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.PlayerStateService;
import net.obrarex.state.PlayerNarrativeState;

public class OmegaManifestItem extends VectorArtifactItem {
    public OmegaManifestItem(Item.Properties properties) {
        super(properties, List.of(VectorId.VIRUS, VectorId.MANIFEST));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!this.canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            PlayerNarrativeState state = PlayerStateService.get(serverPlayer);
            // Both flags are required. Missing either one stops here with a locked message, before
            // any state change.
            if (!state.omegaInfected() || !state.manifestBound()) {
                serverPlayer.sendSystemMessage(Component.translatable("message.obrarex.omega_manifest_locked"));
                return InteractionResultHolder.fail(stack);
            }

            // The hybrid is unlocked before the buffs are applied. Nothing here consumes the item
            // or starts a cooldown, so each later use that passes both checks repeats the whole
            // sequence.
            PlayerStateService.update(serverPlayer, current -> current.unlockHybrid(HybridState.OMEGA_MANIFEST));
            // 600 ticks is 30 seconds, and amplifier 1 means level II. Both hold for this effect
            // and for the strength effect below.
            serverPlayer.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 600, 1));
            serverPlayer.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600, 1));
            CombatTelegraphService.spawnHybridAwakening(serverPlayer.serverLevel(), serverPlayer);
            serverPlayer.sendSystemMessage(Component.translatable("message.obrarex.omega_manifest_ready"));
        }

        // The client never reads the narrative state, so on that side it reports success whenever
        // the vector gate passed.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
