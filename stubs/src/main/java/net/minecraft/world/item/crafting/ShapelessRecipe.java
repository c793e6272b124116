// Stand-in for Minecraft's ShapelessRecipe: a crafting recipe whose ingredients may lie anywhere; serializers are left to subclasses.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Abstract here, unlike Minecraft's ShapelessRecipe, which is a concrete class with its own
 * serializer.
 */
public abstract class ShapelessRecipe implements CraftingRecipe {
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    /**
     * Every ingredient takes a different stack, and no stack is left over.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int index = 0; index < input.size(); index++) {
            if (!input.getItem(index).isEmpty()) {
                stacks.add(input.getItem(index));
            }
        }
        return stacks.size() == ingredients.size() && assign(0, stacks, new boolean[stacks.size()]);
    }

    private boolean assign(int ingredientIndex, List<ItemStack> stacks, boolean[] used) {
        if (ingredientIndex == ingredients.size()) {
            return true;
        }
        for (int index = 0; index < stacks.size(); index++) {
            if (!used[index] && ingredients.get(ingredientIndex).test(stacks.get(index))) {
                used[index] = true;
                if (assign(ingredientIndex + 1, stacks, used)) {
                    return true;
                }
                used[index] = false;
            }
        }
        return false;
    }
}
