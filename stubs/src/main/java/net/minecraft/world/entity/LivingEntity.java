// Stand-in for Minecraft's LivingEntity: health, effects, attributes, equipment, item use and the damage pipeline with NeoForge's events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(Level level, float width, float height, List<Holder<Attribute>> attributes) {
        super(level, width, height);
        this.attributes = new AttributeMap(attributes);
        this.health = getMaxHealth();
    }

    public static List<Holder<Attribute>> createLivingAttributes() {
        return List.of(Attributes.MAX_HEALTH, Attributes.ARMOR, Attributes.SCALE, Attributes.FALL_DAMAGE_MULTIPLIER);
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
        updatingUsingItem();
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    /**
     * The base value plus what the held item's attribute modifiers add.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        double base = instance != null ? instance.getBaseValue() : 0.0;
        // Adds only the main-hand item's default modifier amounts, as plain sums. Minecraft
        // applies every modifier on the instance by its operation, including those from all
        // equipment slots and effects.
        return base + getMainHandItem().getItem().getDefaultAttributeModifiers().amountFor(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    /**
     * Incoming damage event (cancellable), then the pre-damage event that may change the amount,
     * then health, then death.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        // Passes the incoming amount straight on. Minecraft first reduces it by armor, resistance
        // and absorption and ignores hits during invulnerability ticks, and NeoForge also posts
        // LivingDamageEvent.Post afterwards; this stub does none of these.
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, incoming.getAmount()));
        if (pre.getNewDamage() > 0.0F) {
            setHealth(getHealth() - pre.getNewDamage());
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * A cancelled death event leaves the entity as it is.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
    }

    /**
     * Pushes the entity away from the given x and z direction.
     */
    public void knockback(double strength, double x, double z) {
        // Posts no NeoForge knockback event and does not scale strength by knockback resistance,
        // as Minecraft does. Whether the entity is on the ground comes from a block check just
        // below its feet.
        if (strength <= 0.0) {
            return;
        }
        hasImpulse = true;
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        boolean onGround = !level().getBlockState(BlockPos.containing(getX(), getY() - 0.01, getZ())).isAir();
        setDeltaMovement(new Vec3(motion.x() / 2.0 - push.x(), onGround ? Math.min(0.4, motion.y() / 2.0 + strength) : motion.y(), motion.z() / 2.0 - push.z()));
    }

    /**
     * A new effect is added; a repeat merges into the running one.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance running = activeEffects.get(instance.getEffect());
        if (running == null) {
            activeEffects.put(instance.getEffect(), instance);
            return true;
        }
        return running.update(instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    /**
     * Only counts durations down. Minecraft also applies each effect's tick, such as poison
     * damage.
     */
    private void tickEffects() {
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            if (!activeEffects.get(effect).tick()) {
                activeEffects.remove(effect);
            }
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /**
     * Letting go of the use key: the item hears how many ticks were left.
     */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        // Compares by reference, unlike Minecraft, which keeps using while the hand holds the same
        // item type and takes up the new stack.
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.onUseTick(level(), this, useItemRemaining);
        if (isUsingItem() && --useItemRemaining <= 0) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) {
                setItemInHand(usedHand, result);
            }
            stopUsingItem();
        }
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.putDouble("Health", health);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        if (tag.contains("Health")) {
            health = (float) tag.getDouble("Health");
        }
    }
}
