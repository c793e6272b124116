/*
 * Places the mod's items and the anomaly block into vanilla creative tabs as each tab's contents
 * are built. The handler runs once per tab and matches the tab key against five vanilla tabs; any
 * other tab gets nothing from it. Items come from ModItems and ModBlocks in the content package.
 */
package net.obrarex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;
import net.obrarex.content.ModBlocks;
import net.obrarex.content.ModItems;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ObrarexModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ObraRex.MODID);

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// ResourceKey instances are interned, so == matches the vanilla constants; within a
		// branch, the order of accept calls sets the order shown in the tab.
		if (tabData.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
			tabData.accept(ModItems.BIOMASS.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			tabData.accept(ModItems.BOTTLE_VIRUS.get());
			tabData.accept(ModItems.NEEDLE_ANCHOR.get());
			tabData.accept(ModItems.ASTRAL_PRISON.get());
			tabData.accept(ModItems.EXTENDET_PRISM.get());
			tabData.accept(ModItems.OMEGA_INJECTOR.get());
			tabData.accept(ModItems.ITEM_OF_NOTHING.get());
			tabData.accept(ModItems.CALAMITY_ENJOYER.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
			// asItem gives the block's item form, so the block shows up here only if it has a
			// registered BlockItem.
			tabData.accept(ModBlocks.ANOMALY_BLOCK.get().asItem());
		} else if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
			tabData.accept(ModItems.BOOGIE_WOOGIE_GLOVE.get());
			tabData.accept(ModItems.PHASE_CUIRASS_CHESTPLATE.get());
			tabData.accept(ModItems.BLINDFOLD_HELMET.get());
			tabData.accept(ModItems.HEAVY_RAIN_HELMET.get());
			tabData.accept(ModItems.INVUABILITY_CHARM.get());
			tabData.accept(ModItems.REVERSE_LANCE_OF_REALITY.get());
			tabData.accept(ModItems.RESONATOR.get());
			tabData.accept(ModItems.OMEGA_MANIFEST.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			tabData.accept(ModItems.ANOMALY_BIT.get());
		}
	}
}
