package net.obrarex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class ObrarexModTabs {
	/**
	 * No tab entries are added to this register; all items below go into vanilla tabs.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "obrarex");

	/**
	 * Runs once for each tab being built. The key picks the vanilla tab, and items appear in the
	 * order they are accepted.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		if (tabData.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
			tabData.accept(ObrarexModItems.BIOMASS.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			tabData.accept(ObrarexModItems.BOTTLE_VIRUS.get());
			tabData.accept(ObrarexModItems.NEEDLE_ANCHOR.get());
			tabData.accept(ObrarexModItems.ASTRAL_PRISON.get());
			tabData.accept(ObrarexModItems.EXTENDET_PRISM.get());
			tabData.accept(ObrarexModItems.OMEGA_INJECTOR.get());
			tabData.accept(ObrarexModItems.ITEM_OF_NOTHING.get());
			tabData.accept(ObrarexModItems.CALAMITY_ENJOYER.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
			// The block is listed through its item form, the BlockItem registered under the same
			// id.
			tabData.accept(ObrarexModBlocks.ANOMALY_BLOCK.get().asItem());
		} else if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
			tabData.accept(ObrarexModItems.BOOGIE_WOOGIE_GLOVE.get());
			tabData.accept(ObrarexModItems.PHASE_CUIRASS_CHESTPLATE.get());
			tabData.accept(ObrarexModItems.BLINDFOLD_HELMET.get());
			tabData.accept(ObrarexModItems.HEAVY_RAIN_HELMET.get());
			tabData.accept(ObrarexModItems.INVUABILITY_CHARM.get());
			tabData.accept(ObrarexModItems.REVERSE_LANCE_OF_REALITY.get());
			tabData.accept(ObrarexModItems.RESONATOR.get());
			tabData.accept(ObrarexModItems.OMEGA_MANIFEST.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			tabData.accept(ObrarexModItems.ANOMALY_BIT.get());
		}
	}
}
