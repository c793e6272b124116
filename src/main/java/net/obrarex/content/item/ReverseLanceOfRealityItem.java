/*
 * Manifest-vector spear that dashes the player along the look direction when used. On the server,
 * it also hurts and knocks back each living entity in a box swept ahead of the player, then sets a
 * 10-tick cooldown and costs one durability. The client applies the same push and use animation,
 * so the movement happens on both sides.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;

public class ReverseLanceOfRealityItem extends VectorWeaponItem {
    public ReverseLanceOfRealityItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties, List.of(VectorId.MANIFEST));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
        // A one-tick use keeps the spear pose brief, while the dash itself happens immediately in
        // use.
        return 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!this.canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }

        player.startUsingItem(hand);
        Vec3 impulse = player.getLookAngle().scale(1.6);
        // The vertical part of the push is cut to 35%. Looking straight ahead pushes 1.6
        // horizontally, while looking straight up pushes only 0.56 upward.
        player.push(impulse.x, impulse.y * 0.35, impulse.z);
        if (player instanceof ServerPlayer serverPlayer) {
            CombatTelegraphService.spawnReverseLanceDash(serverPlayer.serverLevel(), serverPlayer, impulse);
            // Velocity is read after the push, so it includes the dash plus any motion the player
            // already had.
            Vec3 speed = serverPlayer.getDeltaMovement();
            // Damage is at least 4, otherwise six per block-per-tick of speed rounded up. For
            // example, a speed of 1.6 gives ceil(9.6) = 10.
            float dashDamage = Math.max(4.0F, (float) Math.ceil(speed.length() * 6.0));
            // The box first stretches 1.8 times the velocity ahead of the player, then grows 1.2
            // on every side. getEntities leaves the player out.
            AABB hitBox = serverPlayer.getBoundingBox().expandTowards(speed.scale(1.8)).inflate(1.2);
            for (var entity : level.getEntities(serverPlayer, hitBox)) {
                if (entity instanceof LivingEntity target) {
                    target.hurt(level.damageSources().playerAttack(serverPlayer), dashDamage);
                    // Knockback strength is at least 0.3. Passing the negated velocity makes
                    // vanilla knockback push the target along the dash direction.
                    target.knockback(Math.max(0.3, speed.horizontalDistance() * 0.7), -speed.x, -speed.z);
                    CombatTelegraphService.spawnReverseLanceImpact(serverPlayer.serverLevel(), target);
                }
            }
            // The cooldown lasts 10 ticks, set per item for this player.
            serverPlayer.getCooldowns().addCooldown(this, 10);
            stack.hurtAndBreak(1, (ServerLevel) level, serverPlayer, ignored -> {});
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
