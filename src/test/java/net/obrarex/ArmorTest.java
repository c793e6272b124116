/*
 * Exercises the mod's armor and held-charm items on a running host. It covers invulnerability from
 * the charm while it is used, the blindfold's effects and its client head model, flight from the
 * heavy rain helmet while it rains, and the phase cuirass shifting its wearer. Each test joins
 * fresh players, acts through HOST and ticks the world, then reads abilities, effects or
 * positions. Several tests also switch a vector game rule off to show the item stops working, and
 * the reset after each test turns those rules back on.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.obrarex.client.model.BlindfoldArmorModel;

class ArmorTest extends HostTest {
    @Test
    void charmKeepsItsUserInvulnerableWhileHeld() {
        ServerPlayer player = join();
        ServerPlayer attacker = join();
        ItemStack charm = HOST.give(player, HOST.item("invuability_charm"));
        HOST.use(player);
        // After three ticks of use the test expects one point of durability spent per tick, so a
        // damage value of 3.
        HOST.tick(3);
        assertTrue(player.getAbilities().invulnerable);
        assertEquals(3, charm.getDamageValue());
        // A hit while invulnerable must leave the default 20 health untouched.
        HOST.attack(attacker, player);
        assertEquals(20.0F, player.getHealth());
        HOST.release(player);
        assertFalse(player.getAbilities().invulnerable);

        // In creative mode, releasing the charm still leaves invulnerable set, since creative
        // players keep that ability anyway.
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        HOST.use(player);
        HOST.tick(1);
        HOST.release(player);
        assertTrue(player.getAbilities().invulnerable);
    }

    @Test
    void charmEndsWhenItsVectorIsSwitchedOff() {
        ServerPlayer player = join();
        useItem(player, "invuability_charm");
        HOST.tick(1);
        // Switching the manifest rule off mid-use must, within one tick, both clear
        // invulnerability and end the item's use.
        HOST.setRule("vectorManifest", false);
        HOST.tick(1);
        assertFalse(player.getAbilities().invulnerable);
        assertFalse(player.isUsingItem());
    }

    @Test
    void blindfoldBlindsAndStrengthensItsWearer() {
        ServerPlayer player = join();
        HOST.wear(player, HOST.item("blindfold_helmet"));
        HOST.tick(1);
        assertTrue(player.hasEffect(MobEffects.BLINDNESS));
        // Amplifier 1 is Strength at level II.
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());

        // The rule goes off before the second player puts the helmet on, so that wearer must end
        // up with no effects at all.
        HOST.setRule("vectorAnomaly", false);
        ServerPlayer gated = join();
        HOST.wear(gated, HOST.item("blindfold_helmet"));
        HOST.tick(1);
        assertTrue(gated.getActiveEffects().isEmpty());
    }

    @Test
    void blindfoldHasItsOwnHeadModelOnTheClient() {
        ServerPlayer player = join();
        ItemStack blindfold = HOST.wear(player, HOST.item("blindfold_helmet"));
        // A plain humanoid model baked from the vanilla mesh is the default model handed to the
        // item's client extensions.
        HumanoidModel<?> original = new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32).bakeRoot());
        IClientItemExtensions extensions = IClientItemExtensions.of(blindfold);
        // For the head slot the blindfold model comes back; for the chest slot the very object
        // passed in is returned.
        assertInstanceOf(BlindfoldArmorModel.class, extensions.getHumanoidArmorModel(player, blindfold, EquipmentSlot.HEAD, original));
        assertSame(original, extensions.getHumanoidArmorModel(player, blindfold, EquipmentSlot.CHEST, original));
    }

    @Test
    void heavyRainHelmetGrantsFlightWhileItRains() {
        ServerPlayer player = join();
        // The creative player is the control: flight stays allowed after the rain stops because
        // creative mode grants it on its own.
        ServerPlayer creative = join();
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        HOST.wear(player, HOST.item("heavy_rain_helmet"));
        HOST.wear(creative, HOST.item("heavy_rain_helmet"));
        HOST.setRaining(true);
        HOST.tick(1);
        assertTrue(player.getAbilities().mayfly);
        HOST.setRaining(false);
        HOST.tick(1);
        assertFalse(player.getAbilities().mayfly);
        assertTrue(creative.getAbilities().mayfly);
    }

    @Test
    void phaseCuirassShiftsItsWearerOnceAndDisturbsTheAttacker() {
        ServerPlayer wearer = join();
        ServerPlayer attacker = join();
        HOST.wear(wearer, HOST.item("phase_cuirass_chestplate"));
        // The test assumes the entity's random source, seeded with 42, yields the same doubles as
        // java.util.Random seeded with 42. On that basis it predicts each draw: the first two,
        // mapped by d*2-1 into [-1, 1), give the wearer's x and z shift. The next three perturb
        // the attacker's look vector, which is compared after normalizing.
        wearer.getRandom().setSeed(42L);
        Random expected = new Random(42L);
        Vec3 start = wearer.position();
        Vec3 look = attacker.getLookAngle();
        HOST.attack(attacker, wearer);
        assertEquals(start.add(expected.nextDouble() * 2.0 - 1.0, 0.0, expected.nextDouble() * 2.0 - 1.0), wearer.position());
        Vec3 disturbed = look.add(expected.nextDouble() * 2.0 - 1.0, expected.nextDouble() * 2.0 - 1.0, expected.nextDouble() * 2.0 - 1.0);
        assertEquals(0.0, attacker.getLookAngle().subtract(disturbed.normalize()).length(), 1e-5);

        Vec3 moved = wearer.position();
        // After a generic hit and with the anomaly rule switched off, the next attack must not
        // move the wearer again.
        wearer.hurt(wearer.level().damageSources().generic(), 1.0F);
        HOST.setRule("vectorAnomaly", false);
        HOST.attack(attacker, wearer);
        assertEquals(moved, wearer.position());
    }
}
