// Stand-in for Minecraft's Mth: the random ranges and angle helpers that are called.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Uniform in [min, max); min when the range is empty.
     */
    public static double nextDouble(RandomSource random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    /**
     * Uniform in [min, max], both ends included; min when the range is empty.
     */
    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static float wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) {
            wrapped -= 360.0;
        }
        if (wrapped < -180.0) {
            wrapped += 360.0;
        }
        return (float) wrapped;
    }
}
