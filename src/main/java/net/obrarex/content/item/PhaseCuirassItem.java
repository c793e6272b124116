/*
 * Anomaly-vector chestplate with static helpers that let other code react to a hit on its wearer.
 * breakPositioning moves the victim a random short distance, jolts the attacker's aim and spawns a
 * phase-shift effect between the old and new body centres. It does nothing unless the victim wears
 * the cuirass, an attacker exists and the level has the anomaly vector enabled.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.obrarex.content.ModArmorMaterials;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;
import net.obrarex.service.VectorGateService;

public class PhaseCuirassItem extends VectorArmorItem {
    public PhaseCuirassItem(Item.Properties properties) {
        super(ModArmorMaterials.phaseCuirass(), ArmorItem.Type.CHESTPLATE, properties, List.of(VectorId.ANOMALY));
    }

    public static boolean isEquipped(LivingEntity livingEntity) {
        // Only the chest slot is inspected.
        return livingEntity.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof PhaseCuirassItem;
    }

    public static void breakPositioning(LivingEntity victim, Entity attacker) {
        if (!isEquipped(victim) || attacker == null || !VectorGateService.isVectorEnabled(victim.level(), VectorId.ANOMALY)) {
            return;
        }

        // This is the victim's mid-height point before the move, used as the effect's start point.
        Vec3 from = victim.position().add(0.0, victim.getBbHeight() * 0.5, 0.0);
        // Each horizontal axis gets its own offset in [-1, 1), so the victim lands less than one
        // block away per axis, at the same height.
        double x = victim.getX() + randomOffset(victim);
        double y = victim.getY();
        double z = victim.getZ() + randomOffset(victim);
        // Players go through the ServerPlayer teleport, which is passed the current yaw and pitch.
        // Other entities use the plain position teleport.
        if (victim instanceof ServerPlayer serverPlayer) {
            serverPlayer.teleportTo(serverPlayer.serverLevel(), x, y, z, victim.getYRot(), victim.getXRot());
        } else {
            victim.teleportTo(x, y, z);
        }
        // Three fresh draws, one per axis, each in [-1, 1), shift the look direction; the attacker
        // then faces that direction from its eyes.
        Vec3 disturbedLook = attacker.getLookAngle().add(randomOffset(victim), randomOffset(victim), randomOffset(victim));
        attacker.lookAt(EntityAnchorArgument.Anchor.EYES, attacker.getEyePosition().add(disturbedLook));
        // The end point is read after the teleport, so the effect spans the old and new mid-height
        // positions.
        if (victim.level() instanceof ServerLevel serverLevel) {
            CombatTelegraphService.spawnPhaseShift(
                serverLevel,
                from,
                victim.position().add(0.0, victim.getBbHeight() * 0.5, 0.0),
                attacker
            );
        }
    }

    /**
     * nextDouble gives a value in [0, 1), which is doubled and shifted to [-1, 1). For example, a
     * draw of 0.25 gives -0.5, and 0.75 gives 0.5.
     */
    private static double randomOffset(LivingEntity livingEntity) {
        return livingEntity.getRandom().nextDouble() * 2.0 - 1.0;
    }
}
