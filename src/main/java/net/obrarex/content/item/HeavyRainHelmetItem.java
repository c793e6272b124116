/*
 * Lets a player wearing this manifest-vector helmet fly while it rains, and takes flight away once
 * any condition fails. A persistent-data flag records that the helmet granted mayfly. The tick
 * therefore revokes flight only when it granted it, and leaves flight from other sources alone.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.obrarex.content.ModArmorMaterials;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.VectorGateService;

public class HeavyRainHelmetItem extends VectorArmorItem {
    /**
     * Key in the player's persistent data marking flight that the helmet granted.
     */
    private static final String MAYFLY_TAG = "obrarex_heavy_rain_mayfly";

    public HeavyRainHelmetItem(Item.Properties properties) {
        super(ModArmorMaterials.heavyRain(), ArmorItem.Type.HELMET, properties, List.of(VectorId.MANIFEST));
    }

    public static void tick(ServerPlayer player) {
        // All three conditions must hold: helmet worn, manifest vector enabled and rain in the
        // level.
        boolean canFly = player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof HeavyRainHelmetItem
                && VectorGateService.isVectorEnabled(player.level(), VectorId.MANIFEST)
                && player.level().getLevelData().isRaining();

        CompoundTag persistentData = player.getPersistentData();
        boolean grantedByHelmet = persistentData.getBoolean(MAYFLY_TAG);

        if (canFly) {
            persistentData.putBoolean(MAYFLY_TAG, true);
            // Abilities are resent only when mayfly actually changes, not on every tick.
            if (!player.getAbilities().mayfly) {
                player.getAbilities().mayfly = true;
                player.onUpdateAbilities();
            }
            // The aura spawns every 8 ticks, when tickCount is 0, 8, 16 and so on.
            if (player.tickCount % 8 == 0) {
                CombatTelegraphService.spawnRainFlightAura(player.serverLevel(), player);
            }
            return;
        }

        if (!grantedByHelmet) {
            return;
        }

        // The flag is cleared first, so revocation runs once. Creative and spectator players keep
        // flight because their game mode already allows it.
        persistentData.remove(MAYFLY_TAG);
        if (!player.isCreative() && !player.isSpectator()) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
    }
}
