/*
 * World-generation feature that seeds anomaly blocks into stone near the placement origin. When
 * the anomaly vector is enabled, it tries four random nearby positions and replaces only base
 * stone or stone. It reports success if at least one block changed and returns false whenever the
 * vector is off.
 */
package net.obrarex.world.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.obrarex.content.ModBlocks;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

/**
 * The anomaly vector gate is checked before any block is touched.
 */
public class AnomalyFeature extends Feature<NoneFeatureConfiguration> {

    public AnomalyFeature(final Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(final FeaturePlaceContext<NoneFeatureConfiguration> context) {
        final WorldGenLevel level = context.level();
        if (!VectorGateService.isVectorEnabled(level.getLevel(), VectorId.ANOMALY)) {
            return false;
        }

        final RandomSource random = context.random();
        final BlockPos origin = context.origin();
        boolean placed = false;
        for (int i = 0; i < 4; i++) {
            // Offsets range from -3 to 2 on x and z and from -4 to 3 on y. Tries can hit the same
            // position twice.
            final BlockPos candidate = origin.offset(random.nextInt(6) - 3, random.nextInt(8) - 4, random.nextInt(6) - 3);
            final BlockState existing = level.getBlockState(candidate);
            if (existing.is(BlockTags.BASE_STONE_OVERWORLD) || existing.is(Blocks.STONE)) {
                // Flag 2 sends the change to clients without updating neighbouring blocks.
                level.setBlock(candidate, ModBlocks.ANOMALY_BLOCK.get().defaultBlockState(), 2);
                placed = true;
            }
        }
        // False when no candidate was stone, even though the vector was enabled.
        return placed;
    }
}
