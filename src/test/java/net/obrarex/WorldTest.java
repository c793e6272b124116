/*
 * Tests the mod's world content. It covers the anomaly feature and block in the nether level,
 * anomalies in a fresh overworld, vector-gated recipes, the biomass food, and how a player's
 * narrative state is saved, decoded and kept through rejoining and death. Feature and recipe
 * checks turn a vector game rule off through HOST and show that placement or matching then fails.
 * anomalies scans a cube and returns hits as offsets, so the feature's footprint can be bounded
 * without knowing its origin.
 */
package net.obrarex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.obrarex.content.ModBlocks;
import net.obrarex.content.ModFeatures;
import net.obrarex.recipe.VectorGatedRecipe;
import net.obrarex.state.PlayerNarrativeState;

class WorldTest extends HostTest {
    /**
     * Fetched once when the class loads. Every feature and recipe check below runs in this level.
     */
    private static final ServerLevel NETHER = HOST.server.getLevel(Level.NETHER);

    private static ItemStack stack(String item) {
        return new ItemStack(HOST.item(item));
    }

    private static boolean place(BlockPos origin) {
        // Builds the placement context by hand with the nether's own random, so the feature runs
        // outside world generation. The result is whether it placed anything.
        return ModFeatures.ANOMALY_FEATURE.get().place(new FeaturePlaceContext<>(NETHER, NETHER.random, origin, NoneFeatureConfiguration.INSTANCE));
    }

    /**
     * Anomaly blocks within the given reach of the centre, as offsets from it.
     */
    private static List<BlockPos> anomalies(ServerLevel level, BlockPos centre, int reach) {
        // Visits every block in a cube of side 2*reach+1: for reach 6, that is 13 per side and
        // 2197 positions. Each match is recorded relative to the centre.
        List<BlockPos> found = new ArrayList<>();
        for (int x = -reach; x <= reach; x++) {
            for (int y = -reach; y <= reach; y++) {
                for (int z = -reach; z <= reach; z++) {
                    if (level.getBlockState(centre.offset(x, y, z)).is(ModBlocks.ANOMALY_BLOCK.get())) {
                        found.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
        return found;
    }

    @Test
    void anomalyFeatureReplacesStoneWithinItsOffsets() {
        BlockPos origin = new BlockPos(1000, 20, 0);
        assertTrue(place(origin));
        List<BlockPos> placed = anomalies(NETHER, origin, 6);
        assertFalse(placed.isEmpty());
        for (BlockPos offset : placed) {
            // Every anomaly must lie in x and z from -3 to 2 and y from -4 to 3, and must emit
            // light level 5.
            assertTrue(offset.getX() >= -3 && offset.getX() <= 2 && offset.getY() >= -4 && offset.getY() <= 3 && offset.getZ() >= -3 && offset.getZ() <= 2, offset.toString());
            assertEquals(5, NETHER.getBlockState(origin.offset(offset.getX(), offset.getY(), offset.getZ())).getLightEmission());
        }
        // At y 200 the feature reports no placement.
        assertFalse(place(new BlockPos(1000, 200, 0)));
        HOST.setRule("vectorAnomaly", false);
        // With vectorAnomaly off, placement at a fresh origin fails, and the scan confirms that no
        // block was written.
        assertFalse(place(new BlockPos(2000, 20, 0)));
        assertTrue(anomalies(NETHER, new BlockPos(2000, 20, 0), 6).isEmpty());
    }

    @Test
    void newOverworldHoldsAnomalyBlocksFromTheWorldgenData() {
        // Scans a 57-block cube around 0, 32, 0 of the generated overworld for at least one
        // anomaly.
        assertFalse(anomalies(HOST.server.overworld(), new BlockPos(0, 32, 0), 28).isEmpty());
    }

    @Test
    void gatedRecipesDecodeSurviveTheNetworkAndMatchWhileTheirVectorsAreOn() throws Exception {
        ItemStack bit = stack("anomaly_bit");
        ItemStack manifest = stack("manifest");
        // The shaped input is 3 wide and 2 tall, with items listed row by row.
        check("shaped", CraftingInput.of(3, 2, List.of(ItemStack.EMPTY, manifest, bit, ItemStack.EMPTY, bit, manifest)), "vectorManifest");
        check("shapeless", CraftingInput.of(2, 2, List.of(bit, ItemStack.EMPTY, ItemStack.EMPTY, stack("bottle_virus"))), "vectorVirusInfection");
        check("smithing", new SmithingRecipeInput(stack("item_of_nothing"), stack("astral_prison"), bit), "vectorAnomaly");
    }

    @SuppressWarnings("unchecked")
    private static void check(String name, RecipeInput input, String rule) throws Exception {
        // Loads /recipes/<name>.json from the test classpath. Its "type" selects the serializer,
        // and its "result.id" is the expected output item.
        JsonObject json = JsonParser.parseReader(new InputStreamReader(WorldTest.class.getResourceAsStream("/recipes/" + name + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
        RecipeSerializer<Recipe<RecipeInput>> serializer = (RecipeSerializer<Recipe<RecipeInput>>) BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
        Recipe<RecipeInput> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(HOST.server.registryAccess());
        // Writes the decoded recipe to a network buffer and reads a copy back. Everything below
        // checks the copy, so the gate must survive the trip.
        serializer.streamCodec().encode(buffer, recipe);
        Recipe<RecipeInput> copy = serializer.streamCodec().decode(buffer);
        // The round trip is judged by encoding both recipes to bytes and comparing the bytes
        // rather than the objects.
        assertArrayEquals(bytes(serializer, recipe), bytes(serializer, copy));
        assertEquals(HOST.item(json.getAsJsonObject("result").get("id").getAsString()), copy.getResultItem(null).getItem());
        assertTrue(copy.matches(input, NETHER), name);
        // The copy was decoded while the rule was on. Its failing to match now shows that the rule
        // is read at match time.
        HOST.setRule(rule, false);
        assertFalse(copy.matches(input, NETHER), name);
        json.remove("required_vectors");
        // With required_vectors removed, decoding still succeeds with an empty list. The cast
        // relies on each of these serializers producing a VectorGatedRecipe.
        assertEquals(List.of(), ((VectorGatedRecipe) serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow()).requiredVectors());
    }

    private static byte[] bytes(RecipeSerializer<Recipe<RecipeInput>> serializer, Recipe<RecipeInput> recipe) {
        // A fresh buffer per call holds only this recipe's bytes. They are read one by one until
        // readableBytes is used up.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(HOST.server.registryAccess());
        serializer.streamCodec().encode(buffer, recipe);
        byte[] bytes = new byte[buffer.readableBytes()];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = buffer.readByte();
        }
        return bytes;
    }

    @Test
    void biomassIsEatenAtFullHunger() {
        ServerPlayer player = join();
        useItem(player, "biomass");
        // Biomass can be eaten at full hunger. After 32 ticks, food and saturation both stand at
        // 20 and the single item is used up.
        HOST.tick(32);
        assertEquals(20, player.getFoodData().getFoodLevel());
        assertEquals(20.0F, player.getFoodData().getSaturationLevel());
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void anomalyBlockPlacesAndGivesLightFive() {
        BlockPos pos = new BlockPos(3000, 30, 0);
        assertTrue(NETHER.setBlock(pos, ModBlocks.ANOMALY_BLOCK.get().defaultBlockState(), 3));
        assertEquals(5, NETHER.getBlockState(pos).getLightEmission());
        // The block emits 5, and the space above it reads 4, one step lower.
        assertEquals(4, NETHER.getMaxLocalRawBrightness(pos.above()));
    }

    @Test
    void narrativeStateIsSavedWithThePlayer() {
        ServerPlayer player = join();
        ServerPlayer sealer = join();
        useItem(player, "bottle_virus");
        HOST.give(sealer, HOST.item("astral_prison"));
        HOST.useOn(sealer, player);
        // The state is taken once the player is both infected and sealed, then compared after
        // leaving and rejoining under the same name.
        PlayerNarrativeState saved = state(player);
        HOST.leave(player);
        assertEquals(saved, state(HOST.join(name(player))));
    }

    @Test
    void storedStateDefaultsMissingKeysButNeedsTheSealKeys() {
        PlayerNarrativeState loaded = PlayerNarrativeState.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"infected\": true}")).getOrThrow();
        // Missing keys take defaults: JSON with only "infected": true equals a fresh state with
        // infection on, 0 and "dormant".
        assertEquals(new PlayerNarrativeState().withVirusInfection(true, 0, "dormant"), loaded);
        String sealWithoutCarrier = "{\"seal_status\": {\"level_id\": \"minecraft:overworld\", \"x\": 0, \"y\": 0, \"z\": 0, \"previous_game_mode\": \"survival\"}}";
        // A seal_status without the carrier item id fails the whole state decode instead of being
        // defaulted.
        assertTrue(PlayerNarrativeState.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(sealWithoutCarrier)).isError());
    }

    @Test
    void infectionSurvivesDeath() {
        ServerPlayer player = join();
        useItem(player, "bottle_virus");
        // 100 damage kills the player. The infection is still set on the respawned player.
        player.hurt(player.level().damageSources().generic(), 100.0F);
        assertTrue(state(HOST.respawn(player)).infected());
    }
}
