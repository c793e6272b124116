/*
 * Checks what loading the mod leaves behind. It covers the entries in each registry under the
 * obrarex namespace, the vector game rules and their defaults, the contents and order of the mod's
 * creative tab and of vanilla tabs, the registered sync payload, and the presence in the language
 * data of every translation key the code uses. Two helpers turn a registry or a tab into plain
 * lists of ids or item paths, so the tests compare ordinary lists.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.obrarex.content.HybridState;
import net.obrarex.content.VectorId;
import net.obrarex.init.ObrarexModGameRules;
import net.obrarex.network.ObrarexModVariables;
import net.obrarex.world.ModGameRules;

class LoadTest extends HostTest {
    private static List<String> ids(Registry<?> registry) {
        // Ids keep key-set iteration order, which the ordered list assertions below rely on.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("obrarex")).map(Object::toString).toList();
    }

    private static List<String> tab(String id) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(net.minecraft.resources.ResourceLocation.parse(id));
        // Item paths drop the namespace, so the assertions name items by bare path.
        return tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
    }

    @Test
    void loadingFillsEveryRegisterAndTheVectorRulesAndSetsUp() {
        // Nineteen items, the same count as the tab listing checked in the next test.
        assertEquals(19, ids(BuiltInRegistries.ITEM).size());
        assertEquals(List.of("obrarex:anomaly_block"), ids(BuiltInRegistries.BLOCK));
        assertEquals(List.of("obrarex:heavy_rain", "obrarex:blindfold", "obrarex:phase_cuirass"), ids(BuiltInRegistries.ARMOR_MATERIAL));
        assertEquals(List.of("obrarex:anomaly_feature"), ids(BuiltInRegistries.FEATURE));
        assertEquals(List.of("obrarex:smp_vector"), ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(List.of("obrarex:player_narrative_state", "obrarex:player_variables"), ids(NeoForgeRegistries.ATTACHMENT_TYPES));
        assertEquals(3, ids(BuiltInRegistries.RECIPE_SERIALIZER).size());
        // The bootstrap message must appear in the output captured while the host started.
        assertTrue(LOAD_LOG.toString().contains("Bootstrapping SMP Vector remaster systems"));
        // A fresh GameRules holds only defaults, so this checks that all three vector rules start
        // true. assertSame confirms both rule holders expose the same key object.
        GameRules defaults = new GameRules();
        assertTrue(defaults.getBoolean(ModGameRules.VECTOR_VIRUS_INFECTION) && defaults.getBoolean(ModGameRules.VECTOR_ANOMALY) && defaults.getBoolean(ModGameRules.VECTOR_MANIFEST));
        assertSame(ModGameRules.VECTOR_ANOMALY, ObrarexModGameRules.VECTOR_ANOMALY);
    }

    @Test
    void smpVectorTabListsTheItemsInDisplayOrder() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(net.minecraft.resources.ResourceLocation.parse("obrarex:smp_vector"));
        assertEquals(List.of("biomass", "bottle_virus", "anomaly_block", "anomaly_bit", "boogie_woogie_glove", "needle_anchor",
                "phase_cuirass_chestplate", "blindfold_helmet", "astral_prison", "extendet_prism", "omega_injector", "heavy_rain_helmet",
                "invuability_charm", "item_of_nothing", "reverse_lance_of_reality", "manifest", "resonator", "calamity_enjoyer", "omega_manifest"),
                tab("obrarex:smp_vector"));
        // The tab's icon must be the astral prison item.
        assertEquals(HOST.item("astral_prison"), tab.getIconItem().getItem());
        assertEquals("SMP Vector", tab.getDisplayName().getString());
    }

    @Test
    void olderTabsHandlerFillsTheVanillaTabs() {
        // The combat tab is checked with containsAll only, so it may hold more; the ingredients
        // and natural blocks tabs must each list exactly one mod item.
        assertTrue(tab("minecraft:combat").containsAll(List.of("resonator", "omega_manifest")));
        assertEquals(List.of("anomaly_bit"), tab("minecraft:ingredients"));
        assertEquals(List.of("anomaly_block"), tab("minecraft:natural_blocks"));
    }

    @Test
    void olderPlayerVariablesPayloadIsRegistered() {
        assertTrue(NetworkRegistry.isRegistered(ObrarexModVariables.PlayerVariablesSyncMessage.TYPE));
    }

    @Test
    void everyTranslationKeyOfTheCodeIsInTheLangFile() throws IOException {
        List<String> keys = new ArrayList<>();
        // Catches quoted keys that start with message, tooltip or itemGroup, then obrarex and a
        // lowercase name, such as "message.obrarex.seal_ambience_2", capturing the key without
        // quotes.
        Pattern literal = Pattern.compile("\"((?:message|tooltip|itemGroup)\\.obrarex\\.[a-z0-9_]+)\"");
        // Sources are found relative to the working directory's parent, so the walk only finds
        // them when the test runs from a directory beside src.
        try (Stream<Path> sources = Files.walk(Path.of("../src/main/java"))) {
            for (Path source : sources.filter(Files::isRegularFile).toList()) {
                Matcher matcher = literal.matcher(Files.readString(source));
                while (matcher.find()) {
                    keys.add(matcher.group(1));
                }
            }
        }
        // Guards the scan itself: if it found nothing, the final check would pass with no keys
        // tested.
        assertTrue(keys.contains("message.obrarex.seal_ambience_2"));
        // Keys that never appear as literals are added from the enums, the mod's item description
        // ids, every enchantment's translatable description and the three rule names with a
        // gamerule prefix.
        Stream.of(VectorId.values()).forEach(vector -> keys.add(vector.translationKey()));
        Stream.of(HybridState.values()).forEach(hybrid -> keys.add(hybrid.translationKey()));
        BuiltInRegistries.ITEM.holders().stream().filter(item -> item.key().location().getNamespace().equals("obrarex"))
                .forEach(item -> keys.add(item.value().getDescriptionId()));
        HOST.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).holders()
                .forEach(enchantment -> keys.add(((MutableComponent) enchantment.value().description()).getKey()));
        List.of(ModGameRules.VECTOR_VIRUS_INFECTION, ModGameRules.VECTOR_ANOMALY, ModGameRules.VECTOR_MANIFEST)
                .forEach(rule -> keys.add("gamerule." + rule.getId()));
        // Comparing against an empty list makes a failure print every missing key at once.
        assertEquals(List.of(), keys.stream().filter(key -> !Language.getInstance().has(key)).toList());
    }
}
