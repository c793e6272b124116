/*
 * Turns an entity's stored infection type into an Omega variant, using only its PLAYER_VARIABLES
 * attachment. It acts only when OmegaInfected is set and VirInfect is not. It then raises max
 * health and, depending on the string in VirGenInfect, sets OmegaGen and VirMetabolical and may
 * change size or one other attribute. Several bonuses are added to the current base value rather
 * than set, so calling this again on the same entity stacks them.
 */
package net.obrarex.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.obrarex.network.ObrarexModVariables;

public class OmegagenApplyProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// An entity whose VirInfect is true, or whose OmegaInfected is false, is left unchanged.
		if (!entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirInfect && entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaInfected) {
			// Max health is set from VirMaxHP rather than added, so a VirMaxHP of 20 gives a base
			// of 25 no matter how often this runs.
			if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.MAX_HEALTH))
				_livingEntity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirMaxHP + 5);
			// The type checks are separate ifs, but the strings differ, so at most one branch
			// runs; an unlisted type gets only the health change.
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("tank")) {
				{
					// The attachment is fetched once, edited, then flagged with markSyncDirty so
					// the new values are synced.
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "shield";
					_vars.VirMetabolical = 5;
					_vars.markSyncDirty();
				}
				// Scale is set outright to 1.3, so repeated calls leave it unchanged.
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.SCALE))
					_livingEntity.getAttribute(Attributes.SCALE).setBaseValue(1.3);
				// Armor rises by 2 on top of its current base with each call.
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.ARMOR))
					_livingEntity.getAttribute(Attributes.ARMOR).setBaseValue(_livingEntity.getAttribute(Attributes.ARMOR).getBaseValue() + 2);
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("speedster")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "flash";
					_vars.VirMetabolical = 43;
					_vars.markSyncDirty();
				}
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.SCALE))
					_livingEntity.getAttribute(Attributes.SCALE).setBaseValue(1.1);
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.ATTACK_SPEED))
					_livingEntity.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(_livingEntity.getAttribute(Attributes.ATTACK_SPEED).getBaseValue() + 0.5);
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("miner")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "mole";
					_vars.VirMetabolical = 35;
					_vars.markSyncDirty();
				}
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.SCALE))
					_livingEntity.getAttribute(Attributes.SCALE).setBaseValue(0.5);
				// Mining efficiency gains 0.9 over its current base, while scale drops to half.
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.MINING_EFFICIENCY))
					_livingEntity.getAttribute(Attributes.MINING_EFFICIENCY).setBaseValue(_livingEntity.getAttribute(Attributes.MINING_EFFICIENCY).getBaseValue() + 0.9);
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("rogue")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "mouse";
					_vars.VirMetabolical = 13;
					_vars.markSyncDirty();
				}
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.SCALE))
					_livingEntity.getAttribute(Attributes.SCALE).setBaseValue(0.7);
				// The fall damage multiplier falls by 0.3 per call, so a base of 1.0 becomes 0.7.
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.FALL_DAMAGE_MULTIPLIER))
					_livingEntity.getAttribute(Attributes.FALL_DAMAGE_MULTIPLIER).setBaseValue(_livingEntity.getAttribute(Attributes.FALL_DAMAGE_MULTIPLIER).getBaseValue() - 0.3);
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("assassin")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "sinner";
					_vars.VirMetabolical = 14;
					_vars.markSyncDirty();
				}
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.SCALE))
					_livingEntity.getAttribute(Attributes.SCALE).setBaseValue(1.1);
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("stealer")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "shadow";
					_vars.VirMetabolical = 40;
					_vars.markSyncDirty();
				}
				// The stealer type changes only attack speed and leaves scale as it was.
				if (entity instanceof LivingEntity _livingEntity && _livingEntity.getAttributes().hasAttribute(Attributes.ATTACK_SPEED))
					_livingEntity.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(_livingEntity.getAttribute(Attributes.ATTACK_SPEED).getBaseValue() + 0.5);
			}
			// The farmer and dealer types change only the attachment values and no attributes.
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("farmer")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "sun";
					_vars.VirMetabolical = 13;
					_vars.markSyncDirty();
				}
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).VirGenInfect.equals("dealer")) {
				{
					ObrarexModVariables.PlayerVariables _vars = entity.getData(ObrarexModVariables.PLAYER_VARIABLES);
					_vars.OmegaGen = "ten";
					_vars.VirMetabolical = 23;
					_vars.markSyncDirty();
				}
			}
		}
	}
}
