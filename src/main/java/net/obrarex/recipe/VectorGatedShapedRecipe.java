/*
 * A shaped crafting recipe that refuses to match unless VectorGateService.areEnabled accepts its
 * vector list for the level, and otherwise defers to normal shaped matching. The constructor
 * stores an unmodifiable copy of the vector list, and matches reads it. The nested serializer
 * supplies two formats. One is a map codec for datapack JSON, where required_vectors is optional.
 * The other is a hand-written network stream codec that writes the same fields in a fixed order.
 */
package net.obrarex.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;
import net.obrarex.content.ModRecipeSerializers;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

public class VectorGatedShapedRecipe extends ShapedRecipe implements VectorGatedRecipe {
    private final List<VectorId> requiredVectors;

    public VectorGatedShapedRecipe(
            String group,
            CraftingBookCategory category,
            ShapedRecipePattern pattern,
            ItemStack result,
            boolean showNotification,
            List<VectorId> requiredVectors) {
        super(group, category, pattern, result, showNotification);
        // List.copyOf makes the stored list unmodifiable and separate from the caller's list, so
        // later changes to the list built in decode or by the codec cannot change the gate. It
        // throws NullPointerException on a null list or a null element.
        this.requiredVectors = List.copyOf(requiredVectors);
    }

    @Override
    public List<VectorId> requiredVectors() {
        return this.requiredVectors;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The gate runs first, so the grid is only checked against the pattern once the vectors
        // pass. When the gate fails, the recipe behaves as if it were absent for that input.
        if (!VectorGateService.areEnabled(level, this.requiredVectors)) {
            return false;
        }
        return super.matches(input, level);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.VECTOR_GATED_SHAPED.get();
    }

    public static final class Serializer implements RecipeSerializer<VectorGatedShapedRecipe> {
        /**
         * The field names and defaults here define the JSON format. A missing group becomes the
         * empty string, a missing category becomes MISC, show_notification defaults to true, and
         * required_vectors defaults to an empty list. The pattern's own fields sit at the top
         * level of the same object.
         */
        private static final MapCodec<VectorGatedShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(VectorGatedShapedRecipe::getGroup),
                CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC).forGetter(VectorGatedShapedRecipe::category),
                ShapedRecipePattern.MAP_CODEC.forGetter(recipe -> recipe.pattern),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.getResultItem(null)),
                Codec.BOOL.optionalFieldOf("show_notification", Boolean.TRUE).forGetter(VectorGatedShapedRecipe::showNotification),
                VectorId.CODEC.listOf().optionalFieldOf("required_vectors", List.of()).forGetter(VectorGatedShapedRecipe::requiredVectors)
        ).apply(instance, VectorGatedShapedRecipe::new));

        @Override
        public MapCodec<VectorGatedShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, VectorGatedShapedRecipe> streamCodec() {
            return new StreamCodec<>() {
                @Override
                public VectorGatedShapedRecipe decode(RegistryFriendlyByteBuf buffer) {
                    // Reads must mirror encode exactly: group, category, pattern, result,
                    // notification flag, then the vector count and one enum per vector. Reordering
                    // either side corrupts every field after the change.
                    String group = buffer.readUtf();
                    CraftingBookCategory category = buffer.readEnum(CraftingBookCategory.class);
                    ShapedRecipePattern pattern = ShapedRecipePattern.STREAM_CODEC.decode(buffer);
                    ItemStack result = ItemStack.STREAM_CODEC.decode(buffer);
                    boolean showNotification = buffer.readBoolean();
                    // The count comes first as a VarInt, so the loop knows how many enum entries
                    // follow. For example, two vectors are sent as 2 followed by two enum values.
                    int size = buffer.readVarInt();
                    List<VectorId> requiredVectors = new ArrayList<>(size);
                    for (int index = 0; index < size; index++) {
                        requiredVectors.add(buffer.readEnum(VectorId.class));
                    }
                    return new VectorGatedShapedRecipe(group, category, pattern, result, showNotification, requiredVectors);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, VectorGatedShapedRecipe recipe) {
                    buffer.writeUtf(recipe.getGroup());
                    buffer.writeEnum(recipe.category());
                    ShapedRecipePattern.STREAM_CODEC.encode(buffer, recipe.pattern);
                    ItemStack.STREAM_CODEC.encode(buffer, recipe.getResultItem(null));
                    buffer.writeBoolean(recipe.showNotification());
                    // The list length is written before the entries so decode can size its loop.
                    // Each vector goes through writeEnum, matching the readEnum calls in decode.
                    buffer.writeVarInt(recipe.requiredVectors.size());
                    recipe.requiredVectors.forEach(buffer::writeEnum);
                }
            };
        }
    }
}
