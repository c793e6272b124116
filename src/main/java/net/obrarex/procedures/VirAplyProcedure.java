/*
 * When the entity is marked VirInfect and not OmegaInfected, resets its base max health from the
 * stored VirMaxHP, then rolls one of eight strains and stores the strain name in VirGenInfect with
 * a matching VirMetabolical value. All state lives in the entity's PLAYER_VARIABLES data, and
 * every write is followed by markSyncDirty on that data object. The roll must be stored before the
 * eight branch checks run, because each check reads VirRNG back from the data.
 */
package net.obrarex.procedures;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.obrarex.network.ObrarexModVariables;

public class VirAplyProcedure {
	public static void execute(Entity entity) {
		// A null entity leaves everything unchanged.
		if (entity == null)
			return;
		// Entities that are not VirInfect, or are OmegaInfected, keep their health, roll and
		// strain untouched.
		if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirInfect && !entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaInfected) {
			// The health step is skipped for entities without a MAX_HEALTH attribute, but the
			// strain roll below still runs.
			if (entity instanceof LivingEntity _livEnt && _livEnt.getAttributes().hasAttribute(Attributes.MAX_HEALTH)) {
				// Derived from VirMaxHP rather than the current maximum, so repeated calls do not
				// stack: a VirMaxHP of 20 always gives a base of 22.
				_livEnt.getAttribute(Attributes.MAX_HEALTH).setBaseValue(entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirMaxHP + 2);
			}
			{
				ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
				// Mth.nextInt is inclusive at both ends, so each value from 1 to 8 can come up and
				// exactly one branch below matches; a fresh RandomSource is created on every call.
				_vars.VirRNG = Mth.nextInt(RandomSource.create(), 1, 8);
				_vars.markSyncDirty();
			}
			// Outcomes by roll are 1 tank 5, 2 speedster 2, 3 miner 4, 4 rogue 3, 5 assassin 3, 6
			// stealer 5, 7 farmer 2 and 8 dealer 3. For example, a roll of 3 stores "miner" with
			// VirMetabolical 4.
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 1) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "tank";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 5;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 2) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "speedster";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 2;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 3) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "miner";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 4;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 4) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "rogue";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 3;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 5) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "assassin";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 3;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 6) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "stealer";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 5;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 7) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "farmer";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 2;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirRNG == 8) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirGenInfect = "dealer";
					_vars.markSyncDirty();
				}
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.VirMetabolical = 3;
					_vars.markSyncDirty();
				}
			}
		}
	}
}
