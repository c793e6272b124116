/*
 * On each player tick, gives Omega-infected players a constant Glowing plus timed potion effects
 * chosen by the OmegaGen string stored in their player variables. Each effect lasts 60 ticks and
 * is added again every tick, so it holds while its condition holds and fades about three seconds
 * after the condition stops. The shadow and sun kinds also read the light level at the player's
 * block and switch effects by brightness band. For those two kinds, crouching or sprinting unlocks
 * extra effects.
 */
package net.obrarex.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.obrarex.network.ObrarexModVariables;

@EventBusSubscriber
public class OmegaGenEveryTickProcedure {
	/**
	 * Fires after the player's own tick and passes its current level and position, so the
	 * brightness checks below use the block where it stands this tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	/**
	 * Entry point for callers without an event; it passes a null event to the private method,
	 * which never reads it.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Only Omega-infected players are affected; once the flag clears, nothing renews the
		// effects and each one runs out by itself.
		if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaInfected) {
			// Effects are added only on the server side; amplifier 0 is level I, so an amplifier
			// of 2 below is level III.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.level().isClientSide())
					_entity.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0));
			// The OmegaGen checks are independent ifs, but one string matches at most one kind; an
			// unknown value leaves only Glowing.
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("shield")) {
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 60, 0));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 2));
				// Shield trades speed for defense, pairing Slowness III with Resistance III and
				// Fire Resistance.
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("flash")) {
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 2));
				// Flash and mole both pair their speed boosts with Hunger II.
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 60, 1));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 0));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 0));
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("mole")) {
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 60, 2));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 60, 1));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0));
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("mouse")) {
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 2));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 1));
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("sinner")) {
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 1));
				if (entity instanceof LivingEntity _entity)
					if (!_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0));
			}
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("shadow")) {
				if (world.getMaxLocalRawBrightness(BlockPos.containing(x, y, z)) > 12) {
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 0));
				}
				if (world.getMaxLocalRawBrightness(BlockPos.containing(x, y, z)) == 10) {
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 60, 0));
					// Crouching at exactly light 10 adds Levitation on top of the other effects.
					if (entity.isShiftKeyDown()) {
						if (entity instanceof LivingEntity _entity)
							if (!_entity.level().isClientSide())
								_entity.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 60, 0));
					}
				}
				if (world.getMaxLocalRawBrightness(BlockPos.containing(x, y, z)) < 8) {
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 1));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 1));
					if (entity.isShiftKeyDown()) {
						// This removal is not limited to the server side, and it undoes the
						// Glowing added earlier in the same tick, so a player crouching in the
						// dark loses Glowing until it stands up.
						if (entity instanceof LivingEntity _entity)
							_entity.removeEffect(MobEffects.GLOWING);
						if (entity instanceof LivingEntity _entity)
							if (!_entity.level().isClientSide())
								_entity.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 60, 0));
					}
				}
			}
			// Sun mirrors shadow with the bands swapped: darkness below 8 gives Blindness and
			// Slowness II, light above 12 gives the boosts, and exactly 10 matches shadow's middle
			// band.
			if (entity.getData(ObrarexModVariables.PLAYER_VARIABLES).OmegaGen.equals("sun")) {
				if (world.getMaxLocalRawBrightness(BlockPos.containing(x, y, z)) < 8) {
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
				}
				if (world.getMaxLocalRawBrightness(BlockPos.containing(x, y, z)) == 10) {
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 60, 0));
					if (entity.isShiftKeyDown()) {
						if (entity instanceof LivingEntity _entity)
							if (!_entity.level().isClientSide())
								_entity.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 60, 0));
					}
				}
				if (world.getMaxLocalRawBrightness(BlockPos.containing(x, y, z)) > 12) {
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 1));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0));
					if (entity instanceof LivingEntity _entity)
						if (!_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 1));
					// Sprinting in bright light drops Glowing the same way and adds a shorter
					// 20-tick Levitation, renewed each tick while the sprint lasts.
					if (entity.isSprinting()) {
						if (entity instanceof LivingEntity _entity)
							_entity.removeEffect(MobEffects.GLOWING);
						if (entity instanceof LivingEntity _entity)
							if (!_entity.level().isClientSide())
								_entity.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 20, 0));
					}
				}
			}
		}
	}
}
