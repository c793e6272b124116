/*
 * Registers the anomaly world-generation feature. It is configured with NoneFeatureConfiguration,
 * so data-pack configured features that use it pass an empty config.
 */
package net.obrarex.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;
import net.obrarex.world.feature.AnomalyFeature;

public final class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(
            Registries.FEATURE,
            ObraRex.MODID
    );

    /**
     * Registry name anomaly_feature is what configured-feature JSON refers to as
     * obrarex:anomaly_feature; renaming it breaks those files.
     */
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> ANOMALY_FEATURE = FEATURES.register(
            "anomaly_feature",
            () -> new AnomalyFeature(NoneFeatureConfiguration.CODEC)
    );

    private ModFeatures() {
    }

    public static void register(IEventBus modBus) {
        FEATURES.register(modBus);
    }
}
