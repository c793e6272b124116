/*
 * Prints a status report to a player's chat, on the server side only. A VirInfect entity gets its
 * VirGenInfect strain and an OmegaInfected entity gets its OmegaGen value, each followed by the
 * virus level, base max health and base scale. The two blocks are independent, so an entity with
 * both flags gets both reports and one with neither gets nothing.
 */
package net.obrarex.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.obrarex.network.ObrarexModVariables;

public class VirTestProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirInfect) {
			// The false flag sends the text to chat rather than the action bar. Non-player
			// entities and client-side calls get no message.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("" + entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect), false);
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Virus level: " + entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirLevel), false);
			// Shows the attribute's base value, not the modified total, and prints 0 when the
			// entity has no MAX_HEALTH attribute.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Max health: " + (entity instanceof LivingEntity _livEnt && _livEnt.getAttributes().hasAttribute(Attributes.MAX_HEALTH) ? _livEnt.getAttribute(Attributes.MAX_HEALTH).getBaseValue() : 0)), false);
			// Scale falls back to 0 the same way when the attribute is absent.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Scale: " + (entity instanceof LivingEntity _livEnt && _livEnt.getAttributes().hasAttribute(Attributes.SCALE)
						? _livEnt.getAttribute(Attributes.SCALE).getBaseValue()
						: 0)), false);
		}
		if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaInfected) {
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("" + entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen), false);
			// VirLevel is the same field the VirInfect report reads, so both reports show the same
			// level.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Virus level: " + entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirLevel), false);
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Max health: " + (entity instanceof LivingEntity _livEnt && _livEnt.getAttributes().hasAttribute(Attributes.MAX_HEALTH) ? _livEnt.getAttribute(Attributes.MAX_HEALTH).getBaseValue() : 0)), false);
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Scale: " + (entity instanceof LivingEntity _livEnt && _livEnt.getAttributes().hasAttribute(Attributes.SCALE)
						? _livEnt.getAttribute(Attributes.SCALE).getBaseValue()
						: 0)), false);
		}
	}
}
