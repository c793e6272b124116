/*
 * Clears invulnerability on a player and pushes the updated abilities to it; other entities and
 * null are ignored.
 */
package net.obrarex.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class InvuabilityCharmWhenDoneProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		boolean godmode = false;
		if (entity instanceof Player _player) {
			_player.getAbilities().invulnerable = godmode;
			_player.onUpdateAbilities();
		}
	}
}
