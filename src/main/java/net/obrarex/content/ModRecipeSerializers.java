/*
 * Registers three recipe serializers for shaped, shapeless and smithing-transform recipes that are
 * gated by vectors. The holders are attached to the mod bus through register.
 */
package net.obrarex.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;
import net.obrarex.recipe.VectorGatedShapedRecipe;
import net.obrarex.recipe.VectorGatedShapelessRecipe;
import net.obrarex.recipe.VectorGatedSmithingTransformRecipe;

/**
 * These ids are what recipe JSON files name in their type field, such as
 * obrarex:vector_gated_shaped; renaming one makes those recipes fail to load.
 */
public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(
            Registries.RECIPE_SERIALIZER,
            ObraRex.MODID
    );

    /**
     * The Serializer::new reference acts as the supplier, so each serializer is built only when
     * the registry event runs.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<VectorGatedShapedRecipe>> VECTOR_GATED_SHAPED =
            SERIALIZERS.register("vector_gated_shaped", VectorGatedShapedRecipe.Serializer::new);

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<VectorGatedShapelessRecipe>> VECTOR_GATED_SHAPELESS =
            SERIALIZERS.register("vector_gated_shapeless", VectorGatedShapelessRecipe.Serializer::new);

    /**
     * The registry id is vector_gated_smithing, while the constant and class names say transform;
     * recipe files must use this id.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<VectorGatedSmithingTransformRecipe>> VECTOR_GATED_SMITHING =
            SERIALIZERS.register("vector_gated_smithing", VectorGatedSmithingTransformRecipe.Serializer::new);

    private ModRecipeSerializers() {
    }

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }
}
