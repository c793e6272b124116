/*
 * When the hit entity wears the phase cuirass chestplate, moves it up to one block at random on X
 * and Z, keeping its height, and swings the attacker's gaze off its current line. The event
 * handler and the public execute both go through the private execute. That method needs both the
 * victim and an attacking entity, so hits with no entity source do nothing.
 */
package net.obrarex.procedures;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.obrarex.content.ModItems;

/**
 * Not registered on the event bus: PhaseCuirassItem.breakPositioning, which CommonGameplayEvents
 * runs behind the vectorAnomaly gate, already moves the wearer once per hit.
 */
public class CuirassWhenDamageTakenProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingDamageEvent.Pre event) {
		if (event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().getEntity());
		}
	}

	public static void execute(Entity entity, Entity sourceentity) {
		execute(null, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		// Non-living entities are tested against ItemStack.EMPTY, so only a living entity wearing
		// the chestplate passes.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).getItem() == ModItems.PHASE_CUIRASS_CHESTPLATE.get()) {
			// Each offset comes from a fresh RandomSource in [-1, 1). For example, draws of 0.4
			// and -0.7 move an entity at (10, 64, 5) to (10.4, 64, 4.3).
			entity.teleportTo(entity.getX() + Mth.nextDouble(RandomSource.create(), -1, 1), entity.getY(), entity.getZ() + Mth.nextDouble(RandomSource.create(), -1, 1));
			// A server player also gets a connection teleport, which sends the new position to its
			// client.
			if (entity instanceof ServerPlayer _serverPlayer)
				_serverPlayer.connection.teleport(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
			// Turns the attacker's eyes along its own look vector, with each component shifted by
			// a value in [-1, 1).
			sourceentity.lookAt(EntityAnchorArgument.Anchor.EYES, sourceentity.getEyePosition().add(
					new Vec3(sourceentity.getLookAngle().x + Mth.nextDouble(RandomSource.create(), -1, 1), sourceentity.getLookAngle().y + Mth.nextDouble(RandomSource.create(), -1, 1), sourceentity.getLookAngle().z + Mth.nextDouble(RandomSource.create(), -1, 1))));
		}
	}
}
