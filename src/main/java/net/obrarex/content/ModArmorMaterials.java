/*
 * Registers three armor materials with defense, enchantability, toughness, knockback resistance
 * and a texture layer each, all silent on equip and with no repair ingredient. The holders are
 * exposed through typed accessors for the armor items. register must be given the mod bus, or the
 * materials never exist.
 */
package net.obrarex.content;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;

public final class ModArmorMaterials {
    private static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(
            Registries.ARMOR_MATERIAL,
            ObraRex.MODID
    );

    /**
     * ArmorMaterial arguments are: defense per slot, enchantment value 9, equip sound, repair
     * ingredient, texture layers, toughness 2.0 and knockback resistance 0.0.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> HEAVY_RAIN = ARMOR_MATERIALS.register(
            "heavy_rain",
            () -> new ArmorMaterial(
                    defenseMap(2, 5, 6, 2, 6),
                    9,
                    BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.EMPTY),
                    Ingredient::of,
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(ObraRex.MODID, "heavy_rain"))),
                    2.0F,
                    0.0F
            )
    );

    /**
     * This matches HEAVY_RAIN except for toughness, which is 0.0.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> BLINDFOLD = ARMOR_MATERIALS.register(
            "blindfold",
            () -> new ArmorMaterial(
                    defenseMap(2, 5, 6, 2, 6),
                    9,
                    BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.EMPTY),
                    Ingredient::of,
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(ObraRex.MODID, "blindfold"))),
                    0.0F,
                    0.0F
            )
    );

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> PHASE_CUIRASS = ARMOR_MATERIALS.register(
            "phase_cuirass",
            () -> new ArmorMaterial(
                    defenseMap(2, 5, 8, 2, 8),
                    10,
                    BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.EMPTY),
                    Ingredient::of,
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(ObraRex.MODID, "phasecuirass"))),
                    2.0F,
                    0.1F
            )
    );

    private ModArmorMaterials() {
    }

    /**
     * The accessors return the deferred holders as plain Holders, which armor item constructors
     * can take before registration completes.
     */
    public static Holder<ArmorMaterial> heavyRain() {
        return HEAVY_RAIN;
    }

    public static Holder<ArmorMaterial> phaseCuirass() {
        return PHASE_CUIRASS;
    }

    public static Holder<ArmorMaterial> blindfold() {
        return BLINDFOLD;
    }

    public static void register(IEventBus modBus) {
        ARMOR_MATERIALS.register(modBus);
    }

    /**
     * Parameter order is boots, leggings, chestplate, helmet, body, not top to bottom. For
     * example, defenseMap(2, 5, 8, 2, 8) puts 8 on the chestplate and 2 on the helmet.
     */
    private static EnumMap<ArmorItem.Type, Integer> defenseMap(
            int boots,
            int leggings,
            int chestplate,
            int helmet,
            int body
    ) {
        EnumMap<ArmorItem.Type, Integer> map = new EnumMap<>(ArmorItem.Type.class);
        map.put(ArmorItem.Type.BOOTS, boots);
        map.put(ArmorItem.Type.LEGGINGS, leggings);
        map.put(ArmorItem.Type.CHESTPLATE, chestplate);
        map.put(ArmorItem.Type.HELMET, helmet);
        map.put(ArmorItem.Type.BODY, body);
        return map;
    }
}
