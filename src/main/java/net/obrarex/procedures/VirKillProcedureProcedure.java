/*
 * Advances the killer's virus level when one server player kills another, counting kills in
 * VirKillCount and raising VirLevel once the count passes a threshold. VirInfect killers need more
 * than 3 + VirLevel kills per level, and OmegaInfected killers need more than 4 × VirLevel. Both
 * checks work on the killer's PLAYER_VARIABLES data. A killer with both flags runs both blocks, so
 * one kill adds two to the count.
 */
package net.obrarex.procedures;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.obrarex.network.ObrarexModVariables;

@EventBusSubscriber
public class VirKillProcedureProcedure {
	/**
	 * Deaths with no causing entity pass a null killer, which the check below ignores.
	 */
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().getEntity());
		}
	}

	/**
	 * Lets other code apply the same kill accounting without a death event.
	 */
	public static void execute(Entity entity, Entity sourceentity) {
		execute(null, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		// Example: at VirLevel 0 the fourth kill makes the count 4, which exceeds 3, so the count
		// resets to 0 and the level becomes 1.
		if (entity instanceof ServerPlayer && sourceentity instanceof ServerPlayer && sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirInfect) {
			{
				ObrarexModVariables.PlayerVariables _vars = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES);
				_vars.VirKillCount = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirKillCount + 1;
				_vars.markSyncDirty();
			}
			if (sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirKillCount > 3 + sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirLevel) {
				{
					ObrarexModVariables.PlayerVariables _vars = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirKillCount = 0;
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirLevel = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirLevel + 1;
					_vars.markSyncDirty();
				}
			}
		}
		// This block sees any count and level the block above has just written. With VirLevel 0
		// the threshold is 0, so the first kill levels up at once. At level 2 it takes a ninth
		// kill (9 > 8).
		if (entity instanceof ServerPlayer && sourceentity instanceof ServerPlayer && sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaInfected) {
			{
				ObrarexModVariables.PlayerVariables _vars = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES);
				_vars.VirKillCount = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirKillCount + 1;
				_vars.markSyncDirty();
			}
			if (sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirKillCount > 4 * sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirLevel) {
				{
					ObrarexModVariables.PlayerVariables _vars = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirKillCount = 0;
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirLevel = sourceentity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirLevel + 1;
					_vars.markSyncDirty();
				}
			}
		}
	}
}
