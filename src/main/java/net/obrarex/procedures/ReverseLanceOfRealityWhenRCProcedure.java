/*
 * Pushes the entity the way it is facing, adding 0.2 times its unit look vector to its motion.
 */
package net.obrarex.procedures;

import net.minecraft.world.entity.Entity;

public class ReverseLanceOfRealityWhenRCProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.push(entity.getLookAngle().x * 0.2, entity.getLookAngle().y * 0.2, entity.getLookAngle().z * 0.2);
	}
}
