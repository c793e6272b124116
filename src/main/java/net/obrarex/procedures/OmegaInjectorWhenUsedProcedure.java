/*
 * Converts an entity that is virus-infected but not yet Omega-infected to Omega infection, then
 * hands it to OmegagenApplyProcedure; in any other state it only sends a message to a player.
 */
package net.obrarex.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.obrarex.network.ObrarexModVariables;

public class OmegaInjectorWhenUsedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirInfect && !entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaInfected) {
			{
				ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
				_vars.VirInfect = false;
				_vars.OmegaInfected = true;
				_vars.markSyncDirty();
			}
			// Runs after the flags are set, so it sees OmegaInfected already true.
			OmegagenApplyProcedure.execute(entity);
		} else {
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("Nothing happend"), false);
		}
	}
}
