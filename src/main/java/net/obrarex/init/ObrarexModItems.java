/*
 * Declares the mod's item register under the "obrarex" namespace, with one deferred entry per
 * item, each built by its item class's constructor when registration runs. The anomaly block gets
 * its item form through the block helpers, which reuse the block's registry path as the item's id
 * and wrap the block in a BlockItem. The fields only hold deferred handles, so calling get on one
 * is not valid until the item registry has been filled.
 */
package net.obrarex.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.item.AnomalyBitItem;
import net.obrarex.item.AstralPrisonItem;
import net.obrarex.item.BiomassItem;
import net.obrarex.item.BlindfoldItem;
import net.obrarex.item.BoogieWoogieGloveItem;
import net.obrarex.item.BottleVirusItem;
import net.obrarex.item.CalamityEnjoyerItem;
import net.obrarex.item.ExtendetPrismItem;
import net.obrarex.item.HeavyRainItem;
import net.obrarex.item.InvuabilityCharmItem;
import net.obrarex.item.ItemOfNothingItem;
import net.obrarex.item.ManifestItem;
import net.obrarex.item.NeedleAnchorItem;
import net.obrarex.item.OmegaInjectorItem;
import net.obrarex.item.OmegaManifestItem;
import net.obrarex.item.PhaseCuirassItem;
import net.obrarex.item.ResonatorItem;
import net.obrarex.item.ReverseLanceOfRealityItem;

public class ObrarexModItems {
	/**
	 * Entries land in the "obrarex" namespace, and none of them is created unless this register is
	 * attached to the mod event bus.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("obrarex");
	public static final DeferredItem<Item> BIOMASS = REGISTRY.register("biomass", BiomassItem::new);
	public static final DeferredItem<Item> BOTTLE_VIRUS = REGISTRY.register("bottle_virus", BottleVirusItem::new);
	/**
	 * Reading ObrarexModBlocks here initializes that class first, so the holder is set; its id
	 * path, anomaly_block, becomes this item's id, so block and item share one name.
	 */
	public static final DeferredItem<Item> ANOMALY_BLOCK = block(ObrarexModBlocks.ANOMALY_BLOCK);
	public static final DeferredItem<Item> BOOGIE_WOOGIE_GLOVE = REGISTRY.register("boogie_woogie_glove", BoogieWoogieGloveItem::new);
	public static final DeferredItem<Item> NEEDLE_ANCHOR = REGISTRY.register("needle_anchor", NeedleAnchorItem::new);
	public static final DeferredItem<Item> PHASE_CUIRASS_CHESTPLATE = REGISTRY.register("phase_cuirass_chestplate", PhaseCuirassItem.Chestplate::new);
	public static final DeferredItem<Item> BLINDFOLD_HELMET = REGISTRY.register("blindfold_helmet", BlindfoldItem.Helmet::new);
	public static final DeferredItem<Item> ANOMALY_BIT = REGISTRY.register("anomaly_bit", AnomalyBitItem::new);
	public static final DeferredItem<Item> ASTRAL_PRISON = REGISTRY.register("astral_prison", AstralPrisonItem::new);
	public static final DeferredItem<Item> EXTENDET_PRISM = REGISTRY.register("extendet_prism", ExtendetPrismItem::new);
	public static final DeferredItem<Item> OMEGA_INJECTOR = REGISTRY.register("omega_injector", OmegaInjectorItem::new);
	public static final DeferredItem<Item> HEAVY_RAIN_HELMET = REGISTRY.register("heavy_rain_helmet", HeavyRainItem.Helmet::new);
	public static final DeferredItem<Item> INVUABILITY_CHARM = REGISTRY.register("invuability_charm", InvuabilityCharmItem::new);
	public static final DeferredItem<Item> ITEM_OF_NOTHING = REGISTRY.register("item_of_nothing", ItemOfNothingItem::new);
	public static final DeferredItem<Item> REVERSE_LANCE_OF_REALITY = REGISTRY.register("reverse_lance_of_reality", ReverseLanceOfRealityItem::new);
	public static final DeferredItem<Item> MANIFEST = REGISTRY.register("manifest", ManifestItem::new);
	public static final DeferredItem<Item> RESONATOR = REGISTRY.register("resonator", ResonatorItem::new);
	public static final DeferredItem<Item> CALAMITY_ENJOYER = REGISTRY.register("calamity_enjoyer", CalamityEnjoyerItem::new);
	public static final DeferredItem<Item> OMEGA_MANIFEST = REGISTRY.register("omega_manifest", OmegaManifestItem::new);

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		// Uses default item properties, with no stack size, rarity or durability changes.
		return block(block, new Item.Properties());
	}

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// block.get() is called only inside the supplier, which runs during item registration
		// after blocks are registered; calling it eagerly would fail because the block would not
		// exist yet.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), properties));
	}
}
