/*
 * Stores who is sealed inside an item stack, as a compound under one key in the stack's
 * custom-data component. `writeToStack` and `clear` edit only that key. `fromStack` treats its
 * presence as "carrier occupied".
 */
package net.obrarex.state;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public record SealedPlayerData(
        UUID playerId,
        String playerName,
        String sourceItemId,
        long sealSeed,
        String releasePolicy
) {
    /**
     * The single key under which the whole sealed-player compound lives; `fromStack`,
     * `writeToStack` and `clear` must agree on it.
     */
    private static final String ROOT_KEY = "obrarex_sealed_player";

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("player_id", playerId);
        tag.putString("player_name", playerName);
        tag.putString("source_item_id", sourceItemId);
        tag.putLong("seal_seed", sealSeed);
        tag.putString("release_policy", releasePolicy);
        return tag;
    }

    /**
     * Empty when the stack has no custom data or lacks the root key. Only presence is checked, not
     * the contents of the inner compound.
     */
    public static Optional<SealedPlayerData> fromStack(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null || !customData.contains(ROOT_KEY)) {
            return Optional.empty();
        }

        CompoundTag root = customData.copyTag().getCompound(ROOT_KEY);
        return Optional.of(new SealedPlayerData(
                root.getUUID("player_id"),
                root.getString("player_name"),
                root.getString("source_item_id"),
                root.getLong("seal_seed"),
                root.getString("release_policy")
        ));
    }

    public static void writeToStack(ItemStack stack, SealedPlayerData data) {
        // `put` replaces any compound already under the root key and leaves other custom-data keys
        // intact.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put(ROOT_KEY, data.toTag()));
    }

    public static void clear(ItemStack stack) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.remove(ROOT_KEY));
    }
}
