// Stand-in for Minecraft's Feature: something placed into a level during world generation.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    /**
     * Reads the "config" of a configured feature.
     */
    public Codec<FC> configCodec() {
        return configCodec;
    }

    /**
     * True when anything was placed.
     */
    public abstract boolean place(FeaturePlaceContext<FC> context);
}
