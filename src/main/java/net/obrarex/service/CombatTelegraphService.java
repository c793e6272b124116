/*
 * Draws server-side particle effects that telegraph combat abilities. Each public spawn method
 * picks anchor points, usually from centerOf at some fraction of an entity's height, and builds
 * the effect from three private primitives. burst sends a cluster at one point, line spaces single
 * particles evenly between two points, and circle places single particles in a flat ring around a
 * centre. Every primitive ends in ServerLevel.sendParticles, and the class holds no state, so
 * calls are independent of each other.
 */
package net.obrarex.service;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class CombatTelegraphService {
    private CombatTelegraphService() {
    }

    public static void spawnInfectionAura(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Vec3 center = centerOf(player, 0.6D);
        burst(level, ParticleTypes.WITCH, center, 4, 0.35D, 0.45D, 0.35D, 0.02D);
        burst(level, ParticleTypes.GLOW, center, 3, 0.18D, 0.28D, 0.18D, 0.0D);
    }

    public static void spawnInfectionBurst(ServerLevel level, LivingEntity target) {
        Vec3 center = centerOf(target, 0.55D);
        burst(level, ParticleTypes.WITCH, center, 12, 0.4D, 0.55D, 0.4D, 0.05D);
        circle(level, ParticleTypes.GLOW, center, 0.75D, 10, 0.0D, 0.0D);
    }

    public static void spawnReverseLanceDash(ServerLevel level, LivingEntity user, Vec3 impulse) {
        Vec3 start = centerOf(user, 0.55D);
        // An impulse shorter than 0.01 blocks (squared length 0.0001) has no usable direction, so
        // the trail follows the user's look direction instead. The end point is then 2.4 blocks
        // along that direction.
        Vec3 direction = impulse.lengthSqr() > 0.0001D ? impulse.normalize() : user.getLookAngle();
        Vec3 end = start.add(direction.scale(2.4D));
        burst(level, ParticleTypes.CLOUD, start, 8, 0.25D, 0.15D, 0.25D, 0.03D);
        line(level, ParticleTypes.ELECTRIC_SPARK, start, end, 16, 0.03D, 0.0D);
        line(level, ParticleTypes.GLOW, start, end, 10, 0.01D, 0.0D);
    }

    public static void spawnReverseLanceImpact(ServerLevel level, LivingEntity target) {
        Vec3 center = centerOf(target, 0.5D);
        burst(level, ParticleTypes.CRIT, center, 12, 0.3D, 0.4D, 0.3D, 0.12D);
        burst(level, ParticleTypes.SWEEP_ATTACK, center, 2, 0.08D, 0.08D, 0.08D, 0.0D);
    }

    public static void spawnAnchorRecorded(ServerLevel level, LivingEntity user) {
        Vec3 center = centerOf(user, 0.45D);
        burst(level, ParticleTypes.ENCHANT, center, 10, 0.25D, 0.35D, 0.25D, 0.2D);
        circle(level, ParticleTypes.REVERSE_PORTAL, center, 0.85D, 14, 0.05D, 0.0D);
    }

    public static void spawnAnchorSnap(ServerLevel level, LivingEntity target, Vec3 destination) {
        Vec3 from = centerOf(target, 0.5D);
        // The destination is treated as a feet position and lifted by half the target's height, so
        // the trail ends at mid-body, as the start point does.
        Vec3 to = destination.add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
        burst(level, ParticleTypes.PORTAL, from, 18, 0.18D, 0.35D, 0.18D, 0.15D);
        line(level, ParticleTypes.REVERSE_PORTAL, from, to, 18, 0.02D, 0.0D);
        burst(level, ParticleTypes.PORTAL, to, 24, 0.24D, 0.45D, 0.24D, 0.18D);
    }

    public static void spawnResonatorCharge(ServerLevel level, LivingEntity user, double stacks) {
        Vec3 center = centerOf(user, 0.65D);
        // Each whole stack adds one glow particle: 2.7 stacks floors to 2, giving 6 particles. The
        // spark ring only appears from 3 stacks, where its radius is 0.55 + 3 × 0.06 = 0.73.
        int count = 4 + (int) Math.floor(stacks);
        burst(level, ParticleTypes.GLOW, center, count, 0.18D, 0.30D, 0.18D, 0.0D);
        if (stacks >= 3.0D) {
            circle(level, ParticleTypes.ELECTRIC_SPARK, center, 0.55D + stacks * 0.06D, 10, 0.0D, 0.0D);
        }
    }

    public static void spawnResonatorBurst(ServerLevel level, LivingEntity user, double stacks) {
        Vec3 center = centerOf(user, 0.55D);
        // Both the glow count and the ring radius grow with stacks. For example, 2.5 stacks gives
        // 10 + 5 = 15 glow particles and a ring of radius 1.2 + 2.5 × 0.18 = 1.65.
        burst(level, ParticleTypes.GLOW, center, 10 + (int) Math.floor(stacks * 2.0D), 0.40D, 0.35D, 0.40D, 0.0D);
        burst(level, ParticleTypes.ENCHANT, center, 8, 0.45D, 0.25D, 0.45D, 0.22D);
        circle(level, ParticleTypes.ELECTRIC_SPARK, center, 1.2D + stacks * 0.18D, 18, 0.0D, 0.0D);
    }

    public static void spawnManifestVeil(ServerLevel level, LivingEntity user) {
        Vec3 center = centerOf(user, 0.55D);
        burst(level, ParticleTypes.SMOKE, center, 14, 0.28D, 0.50D, 0.28D, 0.04D);
        burst(level, ParticleTypes.WITCH, center, 8, 0.24D, 0.45D, 0.24D, 0.03D);
    }

    public static void spawnInvuabilityAura(ServerLevel level, LivingEntity user, boolean pulse) {
        Vec3 center = centerOf(user, 0.6D);
        burst(level, ParticleTypes.GLOW, center, 5, 0.22D, 0.38D, 0.22D, 0.0D);
        circle(level, ParticleTypes.ENCHANT, center, 0.70D, 12, 0.02D, 0.0D);
        if (pulse) {
            // The totem burst is added only when pulse is true; the glow burst and ring are drawn
            // on every call.
            burst(level, ParticleTypes.TOTEM_OF_UNDYING, center, 4, 0.18D, 0.32D, 0.18D, 0.02D);
        }
    }

    public static void spawnPhaseShift(ServerLevel level, Vec3 from, Vec3 to, Entity attacker) {
        burst(level, ParticleTypes.REVERSE_PORTAL, from, 12, 0.22D, 0.40D, 0.22D, 0.08D);
        line(level, ParticleTypes.REVERSE_PORTAL, from, to, 14, 0.02D, 0.0D);
        burst(level, ParticleTypes.PORTAL, to, 16, 0.22D, 0.40D, 0.22D, 0.10D);
        // The spark burst marks the attacker. The from and to points are used as given, with no
        // height offset.
        burst(level, ParticleTypes.ELECTRIC_SPARK, centerOf(attacker, 0.7D), 6, 0.18D, 0.18D, 0.18D, 0.01D);
    }

    public static void spawnSealAttempt(ServerLevel level, LivingEntity source, LivingEntity target, boolean refined) {
        Vec3 from = centerOf(source, 0.55D);
        Vec3 to = centerOf(target, 0.55D);
        line(level, ParticleTypes.ENCHANT, from, to, 18, 0.02D, 0.05D);
        // Refined attempts get a wider, denser ring (radius 1.10 with 18 points, versus 0.85 with
        // 14) and 20 witch particles instead of 12.
        circle(level, ParticleTypes.REVERSE_PORTAL, to, refined ? 1.10D : 0.85D, refined ? 18 : 14, 0.02D, 0.0D);
        burst(level, ParticleTypes.WITCH, to, refined ? 20 : 12, 0.28D, 0.55D, 0.28D, 0.06D);
    }

    public static void spawnSealRelease(ServerLevel level, LivingEntity target, boolean emergency) {
        Vec3 center = centerOf(target, 0.55D);
        // An emergency release swaps glow for smoke and raises the count from 10 to 14. The portal
        // burst and ring are the same in both cases.
        burst(level, emergency ? ParticleTypes.SMOKE : ParticleTypes.GLOW, center, emergency ? 14 : 10, 0.30D, 0.50D, 0.30D, 0.06D);
        burst(level, ParticleTypes.PORTAL, center, 18, 0.26D, 0.55D, 0.26D, 0.12D);
        circle(level, ParticleTypes.ENCHANT, center, 0.9D, 14, 0.0D, 0.02D);
    }

    public static void spawnRainFlightAura(ServerLevel level, LivingEntity user) {
        Vec3 center = centerOf(user, 0.8D);
        burst(level, ParticleTypes.RAIN, center, 10, 0.35D, 0.70D, 0.35D, 0.12D);
        burst(level, ParticleTypes.CLOUD, center, 6, 0.22D, 0.12D, 0.22D, 0.02D);
    }

    public static void spawnHybridAwakening(ServerLevel level, LivingEntity user) {
        Vec3 center = centerOf(user, 0.55D);
        burst(level, ParticleTypes.GLOW, center, 12, 0.28D, 0.48D, 0.28D, 0.03D);
        burst(level, ParticleTypes.WITCH, center, 10, 0.24D, 0.42D, 0.24D, 0.02D);
        circle(level, ParticleTypes.ENCHANT, center, 1.0D, 16, 0.0D, 0.03D);
    }

    /**
     * An entity's position is at its feet, so this lifts it by a share of the bounding-box height.
     * A 1.8-tall entity with factor 0.6 gets a point 1.08 above its feet.
     */
    private static Vec3 centerOf(Entity entity, double heightFactor) {
        return entity.position().add(0.0D, entity.getBbHeight() * heightFactor, 0.0D);
    }

    private static void burst(ServerLevel level, ParticleOptions particle, Vec3 center,
                              int count, double spreadX, double spreadY, double spreadZ, double speed) {
        // Passes the count, per-axis spread and speed straight to the server level, which sends
        // the particles to nearby clients.
        level.sendParticles(particle, center.x, center.y, center.z, count, spreadX, spreadY, spreadZ, speed);
    }

    private static void line(ServerLevel level, ParticleOptions particle, Vec3 start, Vec3 end,
                             int points, double spread, double speed) {
        Vec3 delta = end.subtract(start);
        // With one point, the spacing below would divide by zero. With a near-zero segment, every
        // particle would land in one spot. In either case, a single particle at start is sent
        // instead.
        if (points <= 1 || delta.lengthSqr() < 0.0001D) {
            burst(level, particle, start, 1, spread, spread, spread, speed);
            return;
        }

        for (int index = 0; index < points; index++) {
            // Dividing by points - 1 puts the first particle at start and the last exactly at end.
            // With 16 points, progress runs 0, 1/15, … up to 15/15.
            double progress = index / (double) (points - 1);
            Vec3 point = start.add(delta.scale(progress));
            burst(level, particle, point, 1, spread, spread, spread, speed);
        }
    }

    private static void circle(ServerLevel level, ParticleOptions particle, Vec3 center,
                               double radius, int points, double yOffset, double speed) {
        // Nothing is drawn for a non-positive point count or radius.
        if (points <= 0 || radius <= 0.0D) {
            return;
        }

        for (int index = 0; index < points; index++) {
            // Angles step by a full turn divided by points and stop one step short of 2π, so the
            // first and last particles do not overlap; 10 points gives 36° spacing. Cosine drives
            // x and sine drives z, keeping the ring flat at the centre's height plus yOffset.
            double angle = Math.PI * 2.0D * index / points;
            Vec3 point = center.add(Math.cos(angle) * radius, yOffset, Math.sin(angle) * radius);
            burst(level, particle, point, 1, 0.0D, 0.0D, 0.0D, speed);
        }
    }
}
