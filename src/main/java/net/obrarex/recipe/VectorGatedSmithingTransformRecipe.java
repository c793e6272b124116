/*
 * A smithing transform recipe gated the same way as the shaped variant: matches first asks
 * VectorGateService.areEnabled about the stored vectors, and only then runs the normal smithing
 * check. The template, base, addition and result are passed to the superclass and also kept in
 * this class. The public accessors expose them so the nested serializer's JSON codec and network
 * stream codec can read them back out. Both codecs carry the vector list, which defaults to empty
 * in JSON.
 */
package net.obrarex.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.Level;
import net.obrarex.content.ModRecipeSerializers;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

public class VectorGatedSmithingTransformRecipe extends SmithingTransformRecipe implements VectorGatedRecipe {
    /**
     * These fields are what the serializer reads. They hold the same objects handed to the
     * superclass constructor.
     */
    private final Ingredient templateIngredient;
    private final Ingredient baseIngredient;
    private final Ingredient additionIngredient;
    private final ItemStack resultStack;
    private final List<VectorId> requiredVectors;

    public VectorGatedSmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStack result, List<VectorId> requiredVectors) {
        super(template, base, addition, result);
        this.templateIngredient = template;
        this.baseIngredient = base;
        this.additionIngredient = addition;
        this.resultStack = result;
        // The list is copied into an unmodifiable list, so later changes to the decoded ArrayList
        // cannot alter the gate. A null list or null element throws here.
        this.requiredVectors = List.copyOf(requiredVectors);
    }

    @Override
    public List<VectorId> requiredVectors() {
        return this.requiredVectors;
    }

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // Because the gate is checked before super.matches, the template, base and addition slots
        // are not examined when the gate fails.
        if (!VectorGateService.areEnabled(level, this.requiredVectors)) {
            return false;
        }
        return super.matches(input, level);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.VECTOR_GATED_SMITHING.get();
    }

    public Ingredient templateIngredient() {
        return this.templateIngredient;
    }

    public Ingredient baseIngredient() {
        return this.baseIngredient;
    }

    public Ingredient additionIngredient() {
        return this.additionIngredient;
    }

    public ItemStack resultStack() {
        return this.resultStack;
    }

    public static final class Serializer implements RecipeSerializer<VectorGatedSmithingTransformRecipe> {
        /**
         * JSON must contain template, base, addition and result. Only required_vectors may be
         * omitted, in which case it becomes an empty list. The field order here matches the
         * constructor's parameter order, which apply relies on.
         */
        private static final MapCodec<VectorGatedSmithingTransformRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Ingredient.CODEC.fieldOf("template").forGetter(VectorGatedSmithingTransformRecipe::templateIngredient),
                Ingredient.CODEC.fieldOf("base").forGetter(VectorGatedSmithingTransformRecipe::baseIngredient),
                Ingredient.CODEC.fieldOf("addition").forGetter(VectorGatedSmithingTransformRecipe::additionIngredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(VectorGatedSmithingTransformRecipe::resultStack),
                VectorId.CODEC.listOf().optionalFieldOf("required_vectors", List.of()).forGetter(VectorGatedSmithingTransformRecipe::requiredVectors)
        ).apply(instance, VectorGatedSmithingTransformRecipe::new));

        @Override
        public MapCodec<VectorGatedSmithingTransformRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, VectorGatedSmithingTransformRecipe> streamCodec() {
            return new StreamCodec<>() {
                @Override
                public VectorGatedSmithingTransformRecipe decode(RegistryFriendlyByteBuf buffer) {
                    // Decode order must stay in step with encode: the three ingredients in
                    // template, base, addition order, then the result, the vector count and the
                    // vectors. Unlike the shaped serializer, there is no group or category.
                    Ingredient template = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
                    Ingredient base = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
                    Ingredient addition = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
                    ItemStack result = ItemStack.STREAM_CODEC.decode(buffer);
                    // The VarInt count tells the loop how many enum values to read. A count of
                    // zero yields an empty list.
                    int size = buffer.readVarInt();
                    List<VectorId> requiredVectors = new ArrayList<>(size);
                    for (int index = 0; index < size; index++) {
                        requiredVectors.add(buffer.readEnum(VectorId.class));
                    }
                    return new VectorGatedSmithingTransformRecipe(template, base, addition, result, requiredVectors);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, VectorGatedSmithingTransformRecipe recipe) {
                    // Encoding reads through this class's accessors, so the bytes reflect exactly
                    // what this class stored.
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.templateIngredient());
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.baseIngredient());
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.additionIngredient());
                    ItemStack.STREAM_CODEC.encode(buffer, recipe.resultStack());
                    buffer.writeVarInt(recipe.requiredVectors.size());
                    recipe.requiredVectors.forEach(buffer::writeEnum);
                }
            };
        }
    }
}
