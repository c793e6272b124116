// Stand-in for Minecraft's ItemStack: an item with its count, damage, components and enchantments, and the codecs that carry it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /**
     * {"id": "ns:path", "count": n}; count defaults to 1.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
    ).apply(instance, ItemStack::new));

    /**
     * The same form, refusing air and counts outside 1 to the item's stack size.
     */
    public static final Codec<ItemStack> STRICT_CODEC = new Codec<>() {
        @Override
        public DataResult<ItemStack> decode(com.google.gson.JsonElement input) {
            DataResult<ItemStack> stack = CODEC.decode(input);
            if (stack.result().filter(found -> found.isEmpty() || found.getCount() > found.getMaxStackSize()).isPresent()) {
                return DataResult.error(() -> "Item stack must be a present item with a count from 1 to its stack size: " + input);
            }
            return stack;
        }

        @Override
        public DataResult<com.google.gson.JsonElement> encode(ItemStack value) {
            return CODEC.encode(value);
        }
    };

    /**
     * Count, then for a present stack the item id, damage, custom data and enchantments.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);

    @Nullable
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return getItem().builtInRegistryHolder();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * Uses up items, unless the entity builds for free (creative).
     */
    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Damage is only floored at 0 and is kept in a field, not the damage component; Minecraft
        // also caps it at the maximum damage.
        this.damage = Math.max(0, damage);
    }

    /**
     * Adds damage unless the player builds for free; at full damage one item breaks and onBreak
     * hears which.
     */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable ServerPlayer player, Consumer<Item> onBreak) {
        if (!isDamageableItem() || player != null && player.hasInfiniteMaterials()) {
            return;
        }
        // The amount goes in unchanged here; Minecraft first lets enchantments such as Unbreaking
        // reduce it and skips the hit when it drops to zero.
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.merge(enchantment, level, Math::max);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    public boolean hasFoil() {
        return getItem().isFoil(this);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity livingEntity) {
        return getItem().finishUsingItem(this, level, livingEntity);
    }

    public int getUseDuration(LivingEntity livingEntity) {
        return getItem().getUseDuration(this, livingEntity);
    }

    public void onUseTick(Level level, LivingEntity livingEntity, int remainingUseDuration) {
        getItem().onUseTick(level, livingEntity, this, remainingUseDuration);
    }

    public void releaseUsing(Level level, LivingEntity livingEntity, int timeLeft) {
        getItem().releaseUsing(this, level, livingEntity, timeLeft);
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, target, hand);
    }

    public boolean hurtEnemy(LivingEntity target, Player attacker) {
        // No use stat is awarded on a hit here, unlike Minecraft, which awards one when the item's
        // hurtEnemy returns true.
        return getItem().hurtEnemy(this, target, attacker);
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /**
     * Only damage, custom data and enchantments are sent, so other components are lost; Minecraft
     * sends the item as a numeric registry id with the stack's whole component patch.
     */
    private static void write(RegistryFriendlyByteBuf buffer, ItemStack stack) {
        buffer.writeVarInt(stack.getCount());
        if (stack.isEmpty()) {
            return;
        }
        buffer.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        buffer.writeVarInt(stack.damage);
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        buffer.writeNbt(customData == null ? null : customData.copyTag());
        buffer.writeVarInt(stack.enchantments.size());
        stack.enchantments.forEach((enchantment, level) -> {
            buffer.writeUtf(enchantment.getRegisteredName());
            buffer.writeVarInt(level);
        });
    }

    private static ItemStack read(RegistryFriendlyByteBuf buffer) {
        int count = buffer.readVarInt();
        // An empty stack decodes to EMPTY here, and write sends one as a zero count; Minecraft's
        // STREAM_CODEC throws on empty stacks, which only its OPTIONAL_STREAM_CODEC carries.
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buffer.readUtf())), count);
        stack.damage = buffer.readVarInt();
        CompoundTag customData = buffer.readNbt();
        if (customData != null) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
        }
        for (int index = buffer.readVarInt(); index > 0; index--) {
            ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(buffer.readUtf()));
            stack.enchant(buffer.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getOrThrow(key), buffer.readVarInt());
        }
        return stack;
    }
}
