/*
 * Registers every mod item with its stack size, durability, rarity and food values, then lists
 * them in a fixed order for the creative tab. Behaviour lives in the item subclasses; here only
 * construction arguments are chosen. displayAll must run after registration, as it resolves each
 * deferred item.
 */
package net.obrarex.content;

import java.util.List;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;
import net.obrarex.content.item.AnomalyBitItem;
import net.obrarex.content.item.AstralPrisonItem;
import net.obrarex.content.item.BlindfoldHelmetItem;
import net.obrarex.content.item.BottleVirusItem;
import net.obrarex.content.item.CatalystUtilityItem;
import net.obrarex.content.item.HeavyRainHelmetItem;
import net.obrarex.content.item.InvuabilityCharmItem;
import net.obrarex.content.item.ItemOfNothingItem;
import net.obrarex.content.item.ManifestItem;
import net.obrarex.content.item.NeedleAnchorItem;
import net.obrarex.content.item.OmegaInjectorItem;
import net.obrarex.content.item.OmegaManifestItem;
import net.obrarex.content.item.PhaseCuirassItem;
import net.obrarex.content.item.ResonatorItem;
import net.obrarex.content.item.ReverseLanceOfRealityItem;
import net.obrarex.content.item.VectorWeaponItem;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ObraRex.MODID);

    /**
     * Registers the item form of the anomaly block under the same name, so block and item ids
     * match.
     */
    public static final DeferredItem<BlockItem> ANOMALY_BLOCK = ITEMS.registerSimpleBlockItem("anomaly_block", ModBlocks.ANOMALY_BLOCK);

    public static final DeferredItem<Item> BIOMASS = ITEMS.register(
            "biomass",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(10)
                    .saturationModifier(3.0F)
                    .alwaysEdible()
                    .build()))
    );

    public static final DeferredItem<Item> BOTTLE_VIRUS = ITEMS.register(
            "bottle_virus",
            () -> new BottleVirusItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON))
    );

    public static final DeferredItem<Item> ANOMALY_BIT = ITEMS.register(
            "anomaly_bit",
            () -> new AnomalyBitItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON))
    );

    public static final DeferredItem<Item> ASTRAL_PRISON = ITEMS.register(
            "astral_prison",
            () -> new AstralPrisonItem(new Item.Properties().stacksTo(1).durability(192).rarity(Rarity.RARE), false)
    );

    /**
     * The name is spelled extendet; the item id, model and lang keys all depend on that exact
     * spelling.
     */
    public static final DeferredItem<Item> EXTENDET_PRISM = ITEMS.register(
            "extendet_prism",
            () -> new AstralPrisonItem(new Item.Properties().stacksTo(1).durability(384).rarity(Rarity.EPIC), true)
    );

    public static final DeferredItem<Item> MANIFEST = ITEMS.register(
            "manifest",
            () -> new ManifestItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON))
    );

    public static final DeferredItem<Item> OMEGA_INJECTOR = ITEMS.register(
            "omega_injector",
            () -> new OmegaInjectorItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> OMEGA_MANIFEST = ITEMS.register(
            "omega_manifest",
            () -> new OmegaManifestItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> RESONATOR = ITEMS.register(
            "resonator",
            () -> new ResonatorItem(Tiers.DIAMOND, 5.0F, -2.3F, new Item.Properties().stacksTo(1).durability(812).rarity(Rarity.RARE))
    );

    public static final DeferredItem<Item> BOOGIE_WOOGIE_GLOVE = ITEMS.register(
            "boogie_woogie_glove",
            () -> new VectorWeaponItem(Tiers.IRON, 3.0F, -2.1F, new Item.Properties().stacksTo(1).durability(420).rarity(Rarity.UNCOMMON), List.of(VectorId.ANOMALY))
    );

    public static final DeferredItem<Item> NEEDLE_ANCHOR = ITEMS.register(
            "needle_anchor",
            () -> new NeedleAnchorItem(Tiers.IRON, 4.0F, -2.4F, new Item.Properties().stacksTo(1))
    );

    public static final DeferredItem<Item> REVERSE_LANCE_OF_REALITY = ITEMS.register(
            "reverse_lance_of_reality",
            () -> new ReverseLanceOfRealityItem(Tiers.DIAMOND, 4.0F, -2.4F, new Item.Properties().stacksTo(1).durability(1000).rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> ITEM_OF_NOTHING = ITEMS.register(
            "item_of_nothing",
            () -> new ItemOfNothingItem(new Item.Properties().stacksTo(1).durability(50).rarity(Rarity.UNCOMMON))
    );

    public static final DeferredItem<Item> INVUABILITY_CHARM = ITEMS.register(
            "invuability_charm",
            () -> new InvuabilityCharmItem(new Item.Properties().stacksTo(1).durability(200))
    );

    public static final DeferredItem<Item> CALAMITY_ENJOYER = ITEMS.register(
            "calamity_enjoyer",
            () -> new CatalystUtilityItem(
                    new Item.Properties().stacksTo(1).durability(256).rarity(Rarity.EPIC),
                    List.of(VectorId.ANOMALY, VectorId.MANIFEST),
                    CatalystUtilityItem.Mode.CALAMITY
            )
    );

    public static final DeferredItem<Item> BLINDFOLD_HELMET = ITEMS.register(
            "blindfold_helmet",
            () -> new BlindfoldHelmetItem(new Item.Properties()
                    .durability(ArmorItem.Type.HELMET.getDurability(15))
                    .stacksTo(1)
                    .rarity(Rarity.UNCOMMON))
    );

    public static final DeferredItem<Item> PHASE_CUIRASS_CHESTPLATE = ITEMS.register(
            "phase_cuirass_chestplate",
            () -> new PhaseCuirassItem(new Item.Properties()
                    .durability(ArmorItem.Type.CHESTPLATE.getDurability(16))
                    .stacksTo(1))
    );

    public static final DeferredItem<Item> HEAVY_RAIN_HELMET = ITEMS.register(
            "heavy_rain_helmet",
            () -> new HeavyRainHelmetItem(new Item.Properties()
                    .durability(ArmorItem.Type.HELMET.getDurability(11))
                    .stacksTo(1))
    );

    /**
     * The list sets creative-tab order, and all nineteen registered items are in it. It must be
     * declared after every item field, or static initialisation would put nulls in the list.
     */
    private static final List<DeferredItem<? extends Item>> DISPLAY_ORDER = List.of(
            BIOMASS,
            BOTTLE_VIRUS,
            ANOMALY_BLOCK,
            ANOMALY_BIT,
            BOOGIE_WOOGIE_GLOVE,
            NEEDLE_ANCHOR,
            PHASE_CUIRASS_CHESTPLATE,
            BLINDFOLD_HELMET,
            ASTRAL_PRISON,
            EXTENDET_PRISM,
            OMEGA_INJECTOR,
            HEAVY_RAIN_HELMET,
            INVUABILITY_CHARM,
            ITEM_OF_NOTHING,
            REVERSE_LANCE_OF_REALITY,
            MANIFEST,
            RESONATOR,
            CALAMITY_ENJOYER,
            OMEGA_MANIFEST
    );

    private ModItems() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }

    public static void displayAll(CreativeModeTab.Output output) {
        // get() on each item resolves the registry entry, so this only works once registration is
        // done, as it is when the tab builds its contents.
        DISPLAY_ORDER.forEach(item -> output.accept(item.get()));
    }
}
