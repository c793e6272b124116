package net.obrarex.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class HeavyRainWhenTheRainProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _player) {
			// Flight is allowed while it rains and taken away otherwise, except from creative and
			// spectator players, who keep their own. onUpdateAbilities pushes the change to the player.
			_player.getAbilities().mayfly = world.getLevelData().isRaining() || _player.isCreative() || _player.isSpectator();
			_player.getAbilities().flying &= _player.getAbilities().mayfly;
			_player.onUpdateAbilities();
		}
	}
}
