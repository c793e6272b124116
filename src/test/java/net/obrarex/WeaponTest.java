/*
 * Tests the mod's weapons and weapon enchantments. Each test gives an item to a joined player,
 * attacks or uses it through HOST, and checks positions, health, effects, durability, cooldowns
 * and tooltip text. The enchanted helper adds an enchantment from the live server registry to the
 * given stack. For random outcomes, the player's random source is reseeded with a seed that
 * seedFor finds, so that the listed draws come out 0. sturdy supplies a target that survives
 * repeated hits, and tooltip flattens the hover text for string comparison.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.obrarex.service.ModEnchantmentService;
import standin.host.Creature;

class WeaponTest extends HostTest {
    private static ItemStack enchanted(ServerPlayer player, String item, ResourceKey<Enchantment> enchantment, int level) {
        ItemStack stack = HOST.give(player, HOST.item(item));
        // getOrThrow fails the test at once if the enchantment key is not in the server's
        // registry.
        Holder<Enchantment> holder = HOST.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment);
        stack.enchant(holder, level);
        return stack;
    }

    /**
     * A seed whose first draws, nextInt(bound) for each bound, all come out 0.
     */
    private static long seedFor(int... bounds) {
        // Tries seeds upward from 0 with no upper limit, building a fresh java.util.Random for
        // each seed. allMatch draws in the given order and stops at the first non-zero draw. For
        // bounds 20, 10, 5, a seed is accepted only when nextInt(20), then nextInt(10), then
        // nextInt(5) all give 0. A bound of 1 always matches.
        for (long seed = 0; ; seed++) {
            Random random = new Random(seed);
            if (IntStream.of(bounds).allMatch(bound -> random.nextInt(bound) == 0)) {
                return seed;
            }
        }
    }

    private static String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // Joins all tooltip lines with no separator, so a one-line tooltip compares as its plain
        // text, such as "Charge: 2/6".
        return lines.stream().map(Component::getString).reduce("", String::concat);
    }

    private static Creature sturdy(ServerPlayer near) {
        Creature creature = creature(near, 20.0, 0.0);
        // A maximum health of 1000 keeps this target alive through the seven resonator hits below.
        creature.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000.0);
        creature.setHealth(1000.0F);
        return creature;
    }

    @Test
    void needleAnchorRecordsTheAnchorAndHitsSendTargetsToIt() {
        ServerPlayer player = join();
        Creature unanchored = creature(player, 3.0, 0.0);
        HOST.give(player, HOST.item("needle_anchor"));
        HOST.attack(player, unanchored);
        // Before an anchor is set, a hit leaves the creature 3 blocks off, so the needle moves
        // nothing without an anchor.
        assertEquals(player.getX() + 3.0, unanchored.getX());

        // z is set to -1.26 so the anchor text shows one-decimal rounding: -1.26 appears as -1.3,
        // while 64.0 keeps its ".0".
        player.teleportTo(player.getX(), 64.0, -1.26);
        ItemStack needle = player.getMainHandItem();
        HOST.use(player);
        String anchor = player.getX() + ", 64.0, -1.3";
        assertEquals("Anchor set at " + anchor, player.getActionBar().get(0).getString());
        assertEquals("Anchor: " + anchor, tooltip(needle));
        assertTrue(needle.hasFoil());

        Creature target = creature(player, 5.0, 5.0);
        target.fallDistance = 7.0F;
        HOST.attack(player, target);
        // The hit target lands on the anchor, which is where the player still stands, and its fall
        // distance of 7 is cleared to 0.
        assertEquals(player.position(), target.position());
        assertEquals(0.0F, target.fallDistance);
    }

    @Test
    void reverseLanceDashesHurtsWhatIsAheadAndCoolsDown() {
        ServerPlayer player = join();
        Creature ahead = creature(player, 0.0, 2.0);
        ItemStack lance = HOST.give(player, HOST.item("reverse_lance_of_reality"));
        HOST.use(player);
        // The dash sets velocity to 1.6 along +z. The creature 2 blocks along z loses at least 4
        // of its 20 health.
        assertEquals(new Vec3(0.0, 0.0, 1.6), player.getDeltaMovement());
        assertTrue(ahead.getHealth() <= 16.0F);
        // One use costs one durability point. The cooldown is over within 10 ticks.
        assertEquals(1, lance.getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(lance.getItem()));
        HOST.tick(10);
        assertFalse(player.getCooldowns().isOnCooldown(lance.getItem()));
    }

    @Test
    void resonatorChargesOnHitsAndBurstsOnUse() {
        ServerPlayer player = join();
        ItemStack resonator = HOST.give(player, HOST.item("resonator"));
        // With no charge, use passes and costs no durability.
        assertEquals(InteractionResult.PASS, HOST.use(player));
        assertEquals(0, resonator.getDamageValue());
        Creature dummy = sturdy(player);
        HOST.attack(player, dummy);
        HOST.attack(player, dummy);
        // Each hit adds one charge. Two hits read 2/6, and five more stop at the cap of 6.
        assertEquals("Charge: 2/6", tooltip(resonator));
        for (int hit = 0; hit < 5; hit++) {
            HOST.attack(player, dummy);
        }
        assertEquals("Charge: 6/6", tooltip(resonator));

        // Creatures at 1 and 2 blocks are inside the burst, and the one at 5 blocks is outside.
        // The burst takes each near one from 20 to 9 health and leaves the far one at 20.
        List<Creature> near = List.of(creature(player, 1.0, 0.0), creature(player, 0.0, -2.0));
        Creature far = creature(player, 5.0, 0.0);
        HOST.use(player);
        for (Creature creature : near) {
            assertEquals(9.0F, creature.getHealth());
            assertTrue(creature.hasEffect(MobEffects.GLOWING) && creature.hasEffect(MobEffects.WEAKNESS));
        }
        assertEquals(20.0F, far.getHealth());
        assertTrue(player.hasEffect(MobEffects.REGENERATION));
        // The burst costs one durability and resets the charge to 0.
        assertEquals(1, resonator.getDamageValue());
        assertEquals("Charge: 0/6", tooltip(resonator));
    }

    @Test
    void wheelOfFortuneRollsOnABurst() {
        ServerPlayer player = join();
        enchanted(player, "resonator", ModEnchantmentService.WHEEL_OF_FORTUNE, 1);
        // One hit gives enough charge for a burst. The seed then makes the draws with bounds 20,
        // 10 and 5 all 0. That gives the player instant health and regeneration at amplifier 1,
        // and poison and oozing on the near creature.
        HOST.attack(player, sturdy(player));
        Creature near = creature(player, 1.0, 0.0);
        player.getRandom().setSeed(seedFor(20, 10, 5));
        HOST.use(player);
        assertEquals(1, player.getEffect(MobEffects.HEAL).getAmplifier());
        assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertTrue(near.hasEffect(MobEffects.POISON) && near.hasEffect(MobEffects.OOZING));
    }

    @Test
    void resonanceEfficiencyCanDoubleAChargeGain() {
        ServerPlayer player = join();
        ItemStack resonator = enchanted(player, "resonator", ModEnchantmentService.RESONANCE_EFFICIENCY, 3);
        // With level 3, one draw with bound 2 coming out 0 makes a single hit add 2 charge instead
        // of 1.
        player.getRandom().setSeed(seedFor(2));
        HOST.attack(player, sturdy(player));
        assertEquals("Charge: 2/6", tooltip(resonator));
    }

    @Test
    void boogieWoogieGloveSwapsTheAttackerToTheTarget() {
        ServerPlayer player = join();
        Creature target = creature(player, 3.0, 4.0);
        HOST.give(player, HOST.item("boogie_woogie_glove"));
        HOST.attack(player, target);
        // The player takes the target's exact position, and the target is given nausea
        // (CONFUSION).
        assertEquals(target.position(), player.position());
        assertTrue(target.hasEffect(MobEffects.CONFUSION));
    }

    @Test
    void reversePolarityHurtsTheAttackerOneHitInFive() {
        ServerPlayer player = join();
        enchanted(player, "item_of_nothing", ModEnchantmentService.REVERSE_POLARITY, 1);
        // With one draw of bound 5 at 0, the attack also costs the attacker 2 health, from 20 to
        // 18.
        player.getRandom().setSeed(seedFor(5));
        HOST.attack(player, creature(player, 1.0, 0.0));
        assertEquals(18.0F, player.getHealth());
    }

    @Test
    void purifyingFlameSoundsOnInfectedPlayersAndCuresTheirKiller() {
        ServerPlayer killer = join();
        ServerPlayer victim = join();
        // Both players drink the virus, so the victim is infected when the enchanted killer
        // strikes.
        useItem(killer, "bottle_virus");
        useItem(victim, "bottle_virus");
        enchanted(killer, "item_of_nothing", ModEnchantmentService.PURIFYING_FLAME, 1);
        // Counts crit sounds already played, so the check below sees exactly one new one from the
        // killing hit.
        long crits = HOST.server.overworld().getPlayedSounds().stream().filter(SoundEvents.PLAYER_ATTACK_CRIT::equals).count();
        victim.setHealth(1.0F);
        HOST.attack(killer, victim);
        assertEquals(crits + 1, HOST.server.overworld().getPlayedSounds().stream().filter(SoundEvents.PLAYER_ATTACK_CRIT::equals).count());
        assertTrue(victim.isDeadOrDying());
        // Killing an infected player clears the killer's own infection.
        assertFalse(state(killer).infected());
    }
}
