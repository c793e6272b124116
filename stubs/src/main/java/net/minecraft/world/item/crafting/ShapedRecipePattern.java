// Stand-in for Minecraft's ShapedRecipePattern: a grid of ingredients from a key and rows of symbols; a space is an empty slot.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ShapedRecipePattern {
    /**
     * Keeps the first character of any string and fails on an empty one, whereas Minecraft rejects
     * a symbol that is not exactly one character, and the space.
     */
    private static final Codec<Character> SYMBOL_CODEC = Codec.STRING.xmap(symbol -> symbol.charAt(0), String::valueOf);

    /**
     * The "key" and "pattern" fields of the recipe object.
     */
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.unboundedMap(SYMBOL_CODEC, Ingredient.CODEC).fieldOf("key").forGetter(pattern -> pattern.key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(pattern -> pattern.rows)
    ).apply(instance, ShapedRecipePattern::of));

    /**
     * Width, height, then each ingredient row by row.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.of(
            (buffer, pattern) -> {
                buffer.writeVarInt(pattern.width);
                buffer.writeVarInt(pattern.height);
                pattern.ingredients.forEach(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, ingredient));
            },
            buffer -> {
                int width = buffer.readVarInt();
                int height = buffer.readVarInt();
                List<Ingredient> ingredients = new ArrayList<>();
                for (int index = 0; index < width * height; index++) {
                    ingredients.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buffer));
                }
                // Key and rows come back empty, so MAP_CODEC will write an empty pattern for this
                // object, whereas Minecraft refuses to encode a pattern read from the network.
                return new ShapedRecipePattern(width, height, NonNullList.copyOf(ingredients), Map.of(), List.of());
            });

    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final Map<Character, Ingredient> key;
    private final List<String> rows;

    private ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Map<Character, Ingredient> key, List<String> rows) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.key = key;
        this.rows = rows;
    }

    /**
     * Throws IllegalArgumentException for uneven rows or a symbol missing from the key.
     */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> rows) {
        // Neither the grid size nor key symbols that no row uses are checked here, and Minecraft
        // rejects both.
        int width = rows.isEmpty() ? 0 : rows.get(0).length();
        List<Ingredient> ingredients = new ArrayList<>();
        for (String row : rows) {
            if (row.length() != width) {
                throw new IllegalArgumentException("Pattern rows must be the same width");
            }
            for (char symbol : row.toCharArray()) {
                Ingredient ingredient = symbol == ' ' ? Ingredient.EMPTY : key.get(symbol);
                if (ingredient == null) {
                    throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                ingredients.add(ingredient);
            }
        }
        return new ShapedRecipePattern(width, rows.size(), NonNullList.copyOf(ingredients), Map.copyOf(key), List.copyOf(rows));
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /**
     * The grid matches as drawn or mirrored left to right.
     */
    public boolean matches(CraftingInput input) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ingredient.test(input.getItem(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }
}
