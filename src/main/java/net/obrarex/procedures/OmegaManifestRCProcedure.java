/*
 * Handles a right-click that spends the item's stored "RadiusO" value. Every other entity in a
 * cube around x, y, z is hit by an explosion that breaks no blocks, then teleported away.
 * Afterwards the item loses durability scaled by the radius, the user gets a cooldown, and
 * "RadiusO" is cleared. Only the stack's custom data carries state between uses, so the radius
 * must be read before it is cleared.
 */
package net.obrarex.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public class OmegaManifestRCProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The cube reaches RadiusO + 3 in each direction from x, y, z, so RadiusO 4 spans x-7 to
		// x+7; AABB orders the corners itself, and passing entity leaves the user out of the
		// search.
		for (Entity entityiterator : world.getEntities(entity, new AABB(x + (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") + 3), y + (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") + 3), z + (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") + 3),
				x - itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") - 3, y - itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") - 3, z - itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") - 3))) {
			// Power 3 with ExplosionInteraction.NONE hurts and knocks back but breaks no blocks;
			// the explosion runs only on the server, while the teleport below runs on either side.
			if (world instanceof Level _level && !_level.isClientSide())
				_level.explode(null, entityiterator.getX(), entityiterator.getY(), entityiterator.getZ(), 3, Level.ExplosionInteraction.NONE);
			// Players go back to their respawn point, other entities to 0, 0, 0
			{
				// The respawn position is used only if it is set and lies in the player's current
				// dimension; otherwise the level's spawn point is used.
				entityiterator.teleportTo(entityiterator instanceof ServerPlayer _player && !_player.level().isClientSide() ? _player.getRespawnDimension().equals(_player.level().dimension()) && _player.getRespawnPosition() != null ? _player.getRespawnPosition().getX() : _player.level().getLevelData().getSpawnPos().getX() : 0,
						entityiterator instanceof ServerPlayer _player && !_player.level().isClientSide() ? _player.getRespawnDimension().equals(_player.level().dimension()) && _player.getRespawnPosition() != null ? _player.getRespawnPosition().getY() : _player.level().getLevelData().getSpawnPos().getY() : 0,
						entityiterator instanceof ServerPlayer _player && !_player.level().isClientSide() ? _player.getRespawnDimension().equals(_player.level().dimension()) && _player.getRespawnPosition() != null ? _player.getRespawnPosition().getZ() : _player.level().getLevelData().getSpawnPos().getZ() : 0);
				// Server players also get a connection teleport to the same target, keeping their
				// current yaw and pitch, so their client is moved too.
				if (entityiterator instanceof ServerPlayer _serverPlayer)
					_serverPlayer.connection.teleport(entityiterator instanceof ServerPlayer _player && !_player.level().isClientSide() ? _player.getRespawnDimension().equals(_player.level().dimension()) && _player.getRespawnPosition() != null ? _player.getRespawnPosition().getX() : _player.level().getLevelData().getSpawnPos().getX() : 0,
							entityiterator instanceof ServerPlayer _player && !_player.level().isClientSide() ? _player.getRespawnDimension().equals(_player.level().dimension()) && _player.getRespawnPosition() != null ? _player.getRespawnPosition().getY() : _player.level().getLevelData().getSpawnPos().getY() : 0,
							entityiterator instanceof ServerPlayer _player && !_player.level().isClientSide() ? _player.getRespawnDimension().equals(_player.level().dimension()) && _player.getRespawnPosition() != null ? _player.getRespawnPosition().getZ() : _player.level().getLevelData().getSpawnPos().getZ() : 0, entityiterator.getYRot(), entityiterator.getXRot());
			}
		}
		// Durability loss is 30 plus the radius, cast to int, and happens on the server only;
		// RadiusO 4 costs 34.
		if (world instanceof ServerLevel _level)
			itemstack.hurtAndBreak((int) (30 + itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO")), _level, null, _stkprov -> {
			});
		// 340 ticks is 17 seconds at 20 ticks per second, and the cooldown applies to the item
		// type rather than this one stack.
		if (entity instanceof Player _player)
			_player.getCooldowns().addCooldown(itemstack.getItem(), 340);
		// Clearing the radius last keeps the box and durability cost above based on the stored
		// value.
		CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("RadiusO", 0));
	}
}
