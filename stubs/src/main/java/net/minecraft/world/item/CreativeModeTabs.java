// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs the mod adds to, registered empty under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = register("natural_blocks", "itemGroup.natural");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities", "itemGroup.tools");
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat", "itemGroup.combat");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = register("food_and_drinks", "itemGroup.foodAndDrink");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients", "itemGroup.ingredients");

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> register(String id, String title) {
        // Loading the class registers tabs holding only a title, with no icon or items; Minecraft
        // fills vanilla tabs with both.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id, CreativeModeTab.builder().title(Component.translatable(title)).build());
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(id));
    }
}
