// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts (items only, no tags).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    /**
     * {"item": "ns:path"}, or a list of such objects.
     */
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        private final Codec<Item> itemCodec = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec();

        @Override
        public DataResult<Ingredient> decode(JsonElement input) {
            List<Item> items = new ArrayList<>();
            for (JsonElement entry : input.isJsonArray() ? input.getAsJsonArray() : List.of(input)) {
                DataResult<Item> item = itemCodec.decode(entry);
                if (item.isError()) {
                    return DataResult.error(() -> item.error().orElseThrow());
                }
                items.add(item.getOrThrow());
            }
            return DataResult.success(new Ingredient(items));
        }

        @Override
        public DataResult<JsonElement> encode(Ingredient ingredient) {
            JsonArray array = new JsonArray();
            for (Item item : ingredient.items) {
                JsonObject entry = new JsonObject();
                entry.addProperty("item", BuiltInRegistries.ITEM.getKey(item).toString());
                array.add(entry);
            }
            return DataResult.success(array.size() == 1 ? array.get(0) : array);
        }
    };

    /**
     * A count, then each item id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buffer, ingredient) -> {
                // Items go out as id strings, whereas Minecraft's stream codec sends the full item
                // stacks.
                buffer.writeVarInt(ingredient.items.size());
                ingredient.items.forEach(item -> buffer.writeUtf(BuiltInRegistries.ITEM.getKey(item).toString()));
            },
            buffer -> {
                List<Item> items = new ArrayList<>();
                for (int index = buffer.readVarInt(); index > 0; index--) {
                    items.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buffer.readUtf())));
                }
                return new Ingredient(items);
            });

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of() {
        return EMPTY;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * An empty ingredient takes only an empty slot.
     */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        // A null stack passes an empty ingredient here, whereas Minecraft's test returns false for
        // null.
        if (stack == null || stack.isEmpty()) {
            return items.isEmpty();
        }
        return items.contains(stack.getItem());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Ingredient ingredient && items.equals(ingredient.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
