/*
 * Weapon that builds a charge on hits and spends it on use. Each gated hit adds one charge, or two
 * on a lucky roll with the resonance efficiency enchantment, up to six. The charge is stored as a
 * double in the stack's custom data. Using the item with at least one charge triggers, on the
 * server, the wheel-of-fortune rolls and a burst that hurts and marks nearby living entities. It
 * also grants regeneration at full charge, costs a durability point and resets the charge to zero.
 * The same charge drives the tooltip and the enchantment glint.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.ModEnchantmentService;
import net.obrarex.service.VectorGateService;

public class ResonatorItem extends VectorWeaponItem {
    /**
     * This key in the stack's custom data tag holds the charge.
     */
    private static final String STACKS_KEY = "Stacks";
    /**
     * This is the cap on the charge, and reaching it at use time also grants regeneration.
     */
    private static final int MAX_STACKS = 6;

    public ResonatorItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties, List.of(VectorId.VIRUS, VectorId.MANIFEST));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!VectorGateService.guard(player, List.of(VectorId.VIRUS, VectorId.MANIFEST))) {
            return InteractionResultHolder.fail(stack);
        }

        double stacks = getStacks(stack);
        // With no charge, the use passes through untouched on both sides, so nothing is spent.
        if (stacks < 1) {
            return InteractionResultHolder.pass(stack);
        }

        // Everything below runs only on the server. The client just returns success once a charge
        // exists.
        if (!level.isClientSide) {
            applyWheelOfFortune(level, player, stack);
            if (level instanceof ServerLevel serverLevel) {
                CombatTelegraphService.spawnResonatorBurst(serverLevel, player, stacks);
            }
            // Damage grows by one per charge: 1 charge deals 6, and 6 charges deal 11.
            double damage = 5.0 + stacks;
            // getEntities leaves out the player itself. The box is the player's bounds grown 3
            // blocks in every direction.
            for (var entity : level.getEntities(player, player.getBoundingBox().inflate(3.0))) {
                if (entity instanceof LivingEntity target) {
                    target.hurt(level.damageSources().generic(), (float) damage);
                    target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 80, 0));
                    // From four charges on, targets also get Weakness for the same 80 ticks as the
                    // glow.
                    if (stacks >= 4) {
                        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
                    }
                }
            }
            if (stacks >= MAX_STACKS) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 0));
            }

            level.playSound(null, player.blockPosition(), SoundEvents.BELL_RESONATE, SoundSource.PLAYERS, 1f, 2f);
            if (player instanceof ServerPlayer serverPlayer) {
                stack.hurtAndBreak(1, (ServerLevel) level, serverPlayer, ignored -> {});
            }
            // The charge resets only after the burst and the durability cost, whatever its value
            // was.
            setStacks(stack, 0);
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean result = super.hurtEnemy(stack, target, attacker);
        // Charge is gained only when a player passes the same vector gate that use checks. Other
        // attackers and players who fail the gate still get the normal hit.
        if (attacker instanceof Player player && VectorGateService.guard(player, List.of(VectorId.VIRUS, VectorId.MANIFEST))) {
            double gain = 1.0;
            int efficiencyLevel = ModEnchantmentService.getLevel(attacker.level(), stack, ModEnchantmentService.RESONANCE_EFFICIENCY);
            // The roll's argument is max(2, 5 - level). Level 1 gives 4, level 2 gives 3, and
            // level 3 and above stay at 2.
            if (efficiencyLevel > 0 && ModEnchantmentService.oneIn(attacker.getRandom(), Math.max(2, 5 - efficiencyLevel))) {
                gain = 2.0;
            }
            // The charge is capped at six. For example, 5 charges plus a doubled gain of 2 ends at
            // 6, not 7.
            double updatedStacks = Math.min(MAX_STACKS, getStacks(stack) + gain);
            setStacks(stack, updatedStacks);
            if (attacker.level() instanceof ServerLevel serverLevel) {
                CombatTelegraphService.spawnResonatorCharge(serverLevel, attacker, updatedStacks);
            }
        }
        return result;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The charge is floored to an int and shown next to the cap, for example 3 of 6.
        tooltip.add(Component.translatable("tooltip.obrarex.resonator_charge", (int) Math.floor(getStacks(stack)), MAX_STACKS)
            .withStyle(ChatFormatting.GRAY));
    }

    private static double getStacks(ItemStack stack) {
        // A missing tag or key reads as 0.0, which use treats as no charge.
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return customData.copyTag().getDouble(STACKS_KEY);
    }

    private static void setStacks(ItemStack stack, double stacks) {
        // CustomData.update applies the change to a copy of the existing tag and stores that copy
        // back on the stack, so other keys are carried over.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putDouble(STACKS_KEY, stacks));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Any charge above zero adds the glint, on top of whatever the parent decides.
        return super.isFoil(stack) || getStacks(stack) > 0;
    }

    /**
     * Makes three independent rolls, and only when the wheel of fortune enchantment is present.
     * The rolls take arguments 20, 10 and 5: instant health, regeneration, and poison plus oozing
     * on living entities within 2 blocks. All three can fire in a single use.
     */
    private static void applyWheelOfFortune(Level level, Player player, ItemStack stack) {
        int enchantmentLevel = ModEnchantmentService.getLevel(level, stack, ModEnchantmentService.WHEEL_OF_FORTUNE);
        if (enchantmentLevel <= 0) {
            return;
        }
        if (ModEnchantmentService.oneIn(player.getRandom(), 20)) {
            player.addEffect(new MobEffectInstance(MobEffects.HEAL, 60, 1));
        }
        if (ModEnchantmentService.oneIn(player.getRandom(), 10)) {
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 1));
        }
        if (ModEnchantmentService.oneIn(player.getRandom(), 5)) {
            for (var entity : level.getEntities(player, player.getBoundingBox().inflate(2.0))) {
                if (entity instanceof LivingEntity target && target != player) {
                    target.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 1));
                    target.addEffect(new MobEffectInstance(MobEffects.OOZING, 120, 1));
                }
            }
        }
    }
}
