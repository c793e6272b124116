// Stand-in for Minecraft's RandomSource, over java.util.Random; a test can seed it.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Simple(new Random());
    }

    static RandomSource create(long seed) {
        return new Simple(new Random(seed));
    }

    /**
     * Only three methods exist here, while Minecraft's RandomSource also offers nextFloat,
     * nextBoolean and more.
     */
    void setSeed(long seed);

    int nextInt(int bound);

    double nextDouble();

    record Simple(Random random) implements RandomSource {
        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }
    }
}
