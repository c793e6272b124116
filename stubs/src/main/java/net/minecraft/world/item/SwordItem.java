// Stand-in for Minecraft's SwordItem: a tiered melee weapon; its tier sets its durability.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    private final Tier tier;

    public SwordItem(Tier tier, Item.Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

    /**
     * Held, the sword adds its damage plus the tier's bonus to attack damage, and its speed to
     * attack speed.
     */
    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, attackDamage + tier.getAttackDamageBonus()),
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_SPEED, attackSpeed)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }
}
