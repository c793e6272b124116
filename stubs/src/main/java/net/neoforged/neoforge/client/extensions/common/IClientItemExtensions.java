// Stand-in for NeoForge's IClientItemExtensions: how an item looks on the client; the host collects each item's from Item#initializeClient.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /**
     * The extensions an item registered, or DEFAULT.
     */
    static IClientItemExtensions of(Item item) {
        return Registered.BY_ITEM.getOrDefault(item, DEFAULT);
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.getItem());
    }

    /**
     * Collects every item's extensions, as the client does once at start.
     */
    static void collect(Iterable<Item> items) {
        for (Item item : items) {
            item.initializeClient(extensions -> Registered.BY_ITEM.put(item, extensions));
        }
    }

    /**
     * The armor model worn in the slot; by default the original one.
     */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }

    final class Registered {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

        private Registered() {
        }
    }
}
