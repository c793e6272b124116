// Stand-in for Minecraft's Player: abilities, food, cooldowns, the player tick events, and attacking and using items on entities as vanilla does.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, GameProfile gameProfile) {
        super(level, 0.6F, 1.8F, createAttributes());
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
    }

    private static List<Holder<Attribute>> createAttributes() {
        List<Holder<Attribute>> attributes = new ArrayList<>(createLivingAttributes());
        attributes.addAll(List.of(Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED, Attributes.MINING_EFFICIENCY));
        return attributes;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(gameProfile.getName());
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /**
     * Sends the abilities to the client; the stand-in has no client connection to send them to.
     */
    public void onUpdateAbilities() {
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public abstract boolean isCreative();

    @Override
    public abstract boolean isSpectator();

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    /**
     * A chat line, or with overlay true an action-bar line.
     */
    public abstract void displayClientMessage(Component message, boolean overlay);

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /**
     * An invulnerable player takes no damage and fires no damage events.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return !abilities.invulnerable && super.hurt(source, amount);
    }

    /**
     * A melee hit: attack damage from attributes, then the held item's hurtEnemy if the hit landed.
     */
    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (target.hurt(level().damageSources().playerAttack(this), damage) && target instanceof LivingEntity living) {
            weapon.hurtEnemy(living, this);
        }
    }

    /**
     * Using the held item on an entity: the entity answers first, then the item.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (isSpectator()) {
            return InteractionResult.PASS;
        }
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = target.interact(this, hand);
        if (result.consumesAction()) {
            return result;
        }
        if (!stack.isEmpty() && target instanceof LivingEntity living) {
            result = stack.interactLivingEntity(this, living, hand);
            if (result.consumesAction()) {
                if (stack.isEmpty()) {
                    setItemInHand(hand, ItemStack.EMPTY);
                }
                return result;
            }
        }
        return InteractionResult.PASS;
    }
}
