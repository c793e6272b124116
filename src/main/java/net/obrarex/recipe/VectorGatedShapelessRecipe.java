/*
 * A shapeless crafting recipe that also carries a list of vector ids and matches only when the
 * vector gate service accepts them for the current level. The nested serializer reads and writes
 * the recipe in two forms. Data files go through a map codec with defaults. Network sync goes
 * through a hand-written stream codec whose encode and decode mirror each other field by field.
 * The one required-vector list is shared by the gate check, the codec getter and the network
 * encoder.
 */
package net.obrarex.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.obrarex.content.ModRecipeSerializers;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

/**
 * Shapeless recipe that matches only when VectorGateService.areEnabled accepts its required
 * vectors for the level and the vanilla shapeless match succeeds.
 */
public class VectorGatedShapelessRecipe extends ShapelessRecipe implements VectorGatedRecipe {
    /**
     * Fixed at construction, and read by matches, the data codec getter and the stream encoder
     * alike.
     */
    private final List<VectorId> requiredVectors;

    /**
     * The parameter order matches the codec's field order and the decoder's call, so both build
     * the recipe through this one constructor.
     */
    public VectorGatedShapelessRecipe(
            String group,
            CraftingBookCategory category,
            ItemStack result,
            List<Ingredient> ingredients,
            List<VectorId> requiredVectors) {
        // NonNullList.copyOf turns the plain ingredient list into the list type the parent stores.
        super(group, category, result, NonNullList.copyOf(ingredients));
        // Immutable copy, like the shaped twin; List.copyOf also rejects null elements.
        this.requiredVectors = List.copyOf(requiredVectors);
    }

    @Override
    public List<VectorId> requiredVectors() {
        return this.requiredVectors;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The gate runs first, so when it fails the grid is never examined.
        if (!VectorGateService.areEnabled(level, this.requiredVectors)) {
            return false;
        }
        // This is reached only once the gate passes; the parent then checks the grid as an
        // ordinary shapeless recipe.
        return super.matches(input, level);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Ties every recipe of this type to its registered serializer, which is how it is written
        // and read.
        return ModRecipeSerializers.VECTOR_GATED_SHAPELESS.get();
    }

    /**
     * Holds no state: codec serves data-driven loading and streamCodec serves network sync.
     */
    public static final class Serializer implements RecipeSerializer<VectorGatedShapelessRecipe> {
        /**
         * Data form: group defaults to empty, category to MISC, and an absent required_vectors to
         * an empty list; result and ingredients are required.
         */
        private static final MapCodec<VectorGatedShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(VectorGatedShapelessRecipe::getGroup),
                CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC).forGetter(VectorGatedShapelessRecipe::category),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.getResultItem(null)),
                Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(VectorGatedShapelessRecipe::getIngredients),
                VectorId.CODEC.listOf().optionalFieldOf("required_vectors", List.of()).forGetter(VectorGatedShapelessRecipe::requiredVectors)
        ).apply(instance, VectorGatedShapelessRecipe::new));

        @Override
        public MapCodec<VectorGatedShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, VectorGatedShapelessRecipe> streamCodec() {
            // A new anonymous codec is built on each call; it keeps no fields, so separate
            // instances behave the same.
            return new StreamCodec<>() {
                @Override
                public VectorGatedShapelessRecipe decode(RegistryFriendlyByteBuf buffer) {
                    // Reads must follow the exact order of encode below.
                    String group = buffer.readUtf();
                    CraftingBookCategory category = buffer.readEnum(CraftingBookCategory.class);
                    // The count prefix tells the loop how many ingredients follow, and the list is
                    // presized to it.
                    int ingredientCount = buffer.readVarInt();
                    List<Ingredient> ingredients = new ArrayList<>(ingredientCount);
                    for (int index = 0; index < ingredientCount; index++) {
                        ingredients.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buffer));
                    }
                    ItemStack result = ItemStack.STREAM_CODEC.decode(buffer);
                    // Example: a recipe with two ingredients and one vector is read as group,
                    // category, 2, two ingredients, result, 1, one vector.
                    int size = buffer.readVarInt();
                    List<VectorId> requiredVectors = new ArrayList<>(size);
                    for (int index = 0; index < size; index++) {
                        // Vectors travel as enum ordinals, so both sides need the same order of
                        // VectorId constants.
                        requiredVectors.add(buffer.readEnum(VectorId.class));
                    }
                    // The constructor copies requiredVectors again, so the mutable list built here
                    // is not kept.
                    return new VectorGatedShapelessRecipe(group, category, result, ingredients, requiredVectors);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, VectorGatedShapelessRecipe recipe) {
                    // Write order is group, category, ingredient count, ingredients, result, vector
                    // count, vectors; decode depends on it.
                    buffer.writeUtf(recipe.getGroup());
                    buffer.writeEnum(recipe.category());
                    buffer.writeVarInt(recipe.getIngredients().size());
                    // Each ingredient goes through the same contents codec the decoder uses, one
                    // after another with no separators.
                    recipe.getIngredients().forEach(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, ingredient));
                    ItemStack.STREAM_CODEC.encode(buffer, recipe.getResultItem(null));
                    // The vector count comes after the result, which is where decode reads it.
                    buffer.writeVarInt(recipe.requiredVectors.size());
                    recipe.requiredVectors.forEach(buffer::writeEnum);
                }
            };
        }
    }
}
