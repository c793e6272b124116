/*
 * Teleports the hit entity to the anchor point stored in the attacker's player variables (AnomX,
 * AnomY, AnomZ), keeping the victim's own facing.
 */
package net.obrarex.procedures;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.obrarex.network.ObrarexModVariables;

public class NeedleAnchorWhenAttackProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		entity.teleportTo(sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).AnomX, sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).AnomY, sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).AnomZ);
		// A server player also gets a connection teleport, which sends the new position to its
		// client.
		if (entity instanceof ServerPlayer _serverPlayer)
			_serverPlayer.connection.teleport(sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).AnomX, sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).AnomY, sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).AnomZ, entity.getYRot(), entity.getXRot());
	}
}
