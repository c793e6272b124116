/*
 * Holds resource keys for this mod's enchantments and two helpers. One resolves a key against the
 * level's registries to read an item's enchantment level; the other rolls a one-in-N chance.
 */
package net.obrarex.service;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.obrarex.ObraRex;

public final class ModEnchantmentService {
    public static final ResourceKey<Enchantment> PURIFYING_FLAME = key("purifying_flame");
    public static final ResourceKey<Enchantment> REVERSE_POLARITY = key("reverse_polarity");
    public static final ResourceKey<Enchantment> RESONANCE_EFFICIENCY = key("resonance_efficiency");
    public static final ResourceKey<Enchantment> WHEEL_OF_FORTUNE = key("wheel_of_fortune");

    private ModEnchantmentService() {
    }

    public static int getLevel(Level level, ItemStack stack, ResourceKey<Enchantment> enchantmentKey) {
        // An empty stack returns 0 before any registry lookup, so the lookup and any exception it
        // could raise are skipped.
        if (stack.isEmpty()) {
            return 0;
        }

        // Both lookups throw if the enchantment registry or this key is missing from the level's
        // registry access, rather than returning zero.
        Holder<Enchantment> enchantment = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(enchantmentKey);
        return stack.getEnchantmentLevel(enchantment);
    }

    public static boolean oneIn(RandomSource random, int oneIn) {
        // A bound of 1 or less always succeeds without drawing, which also keeps nextInt from
        // receiving a non-positive bound. Otherwise, a bound of 4 succeeds when nextInt returns 0,
        // a 1-in-4 chance.
        return oneIn <= 1 || random.nextInt(oneIn) == 0;
    }

    /**
     * All keys here live in the obrarex namespace.
     */
    private static ResourceKey<Enchantment> key(String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ObraRex.MODID, path));
    }
}
