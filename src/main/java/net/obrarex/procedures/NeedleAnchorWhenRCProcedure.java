/*
 * Saves the entity's current position as the anchor that NeedleAnchorWhenAttackProcedure teleports
 * victims to, and marks the variables for syncing.
 */
package net.obrarex.procedures;

import net.minecraft.world.entity.Entity;
import net.obrarex.network.ObrarexModVariables;

public class NeedleAnchorWhenRCProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
			_vars.AnomX = entity.getX();
			_vars.AnomY = entity.getY();
			_vars.AnomZ = entity.getZ();
			_vars.markSyncDirty();
		}
	}
}
