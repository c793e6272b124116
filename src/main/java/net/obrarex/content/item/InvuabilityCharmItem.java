/*
 * Makes a player invulnerable while they hold use on this manifest-vector charm, draining one
 * durability point per use tick. A persistent-data flag marks invulnerability the charm granted.
 * activate sets the flag and the ability. deactivate acts only when the flag is set, and restores
 * whatever invulnerability the game mode gives. The static tick hook reapplies or removes the
 * effect each tick, depending on whether the player is still using a charm they can use, so
 * switching items also ends it. isActive exposes the flag.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;

public class InvuabilityCharmItem extends VectorArtifactItem {
    private static final String ACTIVE_TAG = "obrarex_invuability_charm_active";

    public InvuabilityCharmItem(Item.Properties properties) {
        super(properties, List.of(VectorId.MANIFEST));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
        // 72000 ticks is one hour, so use effectively lasts until release or until the charm
        // breaks.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }
        // Returning consume keeps the hand in use; invulnerability starts on the first use tick,
        // not here.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        if (livingEntity instanceof ServerPlayer serverPlayer) {
            // Losing access mid-use ends both the effect and the use at once.
            if (!canUse(serverPlayer)) {
                deactivate(serverPlayer);
                serverPlayer.stopUsingItem();
                return;
            }
            activate(serverPlayer);
            // The aura spawns every 6 ticks; every third of those spawns, when tickCount divides
            // by 18, passes true.
            if (serverPlayer.tickCount % 6 == 0) {
                CombatTelegraphService.spawnInvuabilityAura((ServerLevel) level, serverPlayer, serverPlayer.tickCount % 18 == 0);
            }
            // One durability point per tick, so a charm with 200 durability lasts 200 ticks, 10
            // seconds. The break callback ends the effect and the use.
            stack.hurtAndBreak(1, (ServerLevel) level, serverPlayer, item -> {
                deactivate(serverPlayer);
                serverPlayer.stopUsingItem();
            });
            // Also ends the effect if the stack is empty after the damage call.
            if (stack.isEmpty()) {
                deactivate(serverPlayer);
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
        if (livingEntity instanceof ServerPlayer serverPlayer) {
            deactivate(serverPlayer);
        }
    }

    public static void tick(ServerPlayer player) {
        // The pattern binds the charm so that canUse is checked on the item actually being used.
        if (player.isUsingItem() && player.getUseItem().getItem() instanceof InvuabilityCharmItem charm && charm.canUse(player)) {
            activate(player);
        } else {
            deactivate(player);
        }
    }

    public static boolean isActive(ServerPlayer player) {
        return player.getPersistentData().getBoolean(ACTIVE_TAG);
    }

    private static void activate(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.putBoolean(ACTIVE_TAG, true);
        if (!player.getAbilities().invulnerable) {
            player.getAbilities().invulnerable = true;
            player.onUpdateAbilities();
        }
    }

    private static void deactivate(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();
        // Without the flag the charm did not grant invulnerability, so any existing
        // invulnerability is left untouched.
        if (!persistentData.getBoolean(ACTIVE_TAG)) {
            return;
        }
        persistentData.remove(ACTIVE_TAG);
        // Creative and spectator players are invulnerable by game mode, so the ability goes back
        // to that value rather than to false.
        boolean naturalInvulnerability = player.isCreative() || player.isSpectator();
        if (player.getAbilities().invulnerable != naturalInvulnerability) {
            player.getAbilities().invulnerable = naturalInvulnerability;
            player.onUpdateAbilities();
        }
    }
}
