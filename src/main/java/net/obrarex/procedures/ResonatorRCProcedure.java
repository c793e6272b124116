/*
 * Spends the weapon's "Stacks" charge on a right-click. With at least one stack, every other
 * entity within 3 blocks takes generic damage of 5 plus the stack count and hears a bell sound,
 * then the stacks reset to 0. If the stack has the wheel_of_fortune enchantment, three independent
 * random rolls first may heal the user or poison nearby entities.
 */
package net.obrarex.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public class ResonatorRCProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") >= 1) {
			if (itemstack.getEnchantmentLevel(world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("obrarex:wheel_of_fortune")))) != 0) {
				// A 1 in 20 roll gives the user Instant Health at amplifier 1 for 60 ticks, on the
				// server only.
				if (Mth.nextInt(RandomSource.create(), 1, 20) == 1 && entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(new MobEffectInstance(MobEffects.HEAL, 60, 1));
				// Separately, a 1 in 10 roll gives Regeneration at amplifier 1 for 120 ticks.
				if (Mth.nextInt(RandomSource.create(), 1, 10) == 1 && entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 1));
				if (Mth.nextInt(RandomSource.create(), 1, 5) == 1) {
					// On a 1 in 5 roll, every other living entity within 2 blocks gets Poison and
					// Oozing, each at amplifier 1 for 120 ticks.
					for (Entity entityiterator : world.getEntities(entity, new AABB(x + 2, y + 2, z + 2, x - 2, y - 2, z - 2))) {
						if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 1));
						if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(MobEffects.OOZING, 120, 1));
					}
				}
			}
			for (Entity entityiterator : world.getEntities(entity, new AABB(x + 3, y + 3, z + 3, x - 3, y - 3, z - 3))) {
				// Damage is 5 plus the current stacks, so 6 stacks deal 11.
				entityiterator.hurt(new DamageSource(world.holderOrThrow(DamageTypes.GENERIC)), (float) (5 + itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks")));
				if (world instanceof Level _level) {
					// The server broadcasts the sound with no excluded player, while a client
					// level only plays it locally.
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ()), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.bell.resonate")), SoundSource.NEUTRAL, 1, 2);
					} else {
						_level.playLocalSound(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.bell.resonate")), SoundSource.NEUTRAL, 1, 2, false);
					}
				}
			}
			// Stacks are cleared after the loop so every hit uses the same count; with zero stacks
			// none of the above runs.
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", 0));
		}
	}
}
