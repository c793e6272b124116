/*
 * Sword base class for vector-gated weapons. The constructor installs sword attack attributes
 * built from the tier, damage and speed. hurtEnemy adds item-specific on-hit behaviour for
 * attackers that pass the gate, and subclasses reuse canUse for their own use actions.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

public class VectorWeaponItem extends SwordItem {
    private final List<VectorId> requiredVectors;

    public VectorWeaponItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties, List<VectorId> requiredVectors) {
        super(tier, properties.attributes(SwordItem.createAttributes(tier, attackDamage, attackSpeed)));
        this.requiredVectors = List.copyOf(requiredVectors);
    }

    protected boolean canUse(Player player) {
        return VectorGateService.guard(player, this.requiredVectors);
    }

    protected List<VectorId> requiredVectors() {
        return this.requiredVectors;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // A player who fails the gate still lands a plain sword hit. Non-player attackers skip the
        // gate entirely.
        if (attacker instanceof Player player && !this.canUse(player)) {
            return super.hurtEnemy(stack, target, attacker);
        }

        // The extra behaviour is chosen by the item's registry path. It applies to whichever item
        // of this class or a subclass is registered as boogie_woogie_glove.
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        if ("boogie_woogie_glove".equals(path)) {
            // The attacker moves onto the target's position, and the target gets Nausea for 100
            // ticks.
            attacker.teleportTo(target.getX(), target.getY(), target.getZ());
            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0));
        }
        return super.hurtEnemy(stack, target, attacker);
    }
}
