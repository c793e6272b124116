/*
 * Builds up a charge count, "Stacks", in the weapon's custom data each time it hits, capped at
 * six. It is the same key that ResonatorInfoProcedure shows and ResonatorRCProcedure spends.
 * Without the resonance_efficiency enchantment each hit adds 1; with it, a random roll can add 2
 * instead.
 */
package net.obrarex.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;

public class ResonatorDamageProcedure {
	public static void execute(LevelAccessor world, Entity sourceentity, ItemStack itemstack) {
		if (sourceentity == null)
			return;
		// The enchantment is read from the weapon that hit, itemstack.
		if (itemstack.getEnchantmentLevel(world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("obrarex:resonance_efficiency")))) != 0) {
			// The roll picks from 1 to 5 minus the level, so level 1 gives a 1 in 4 chance of the
			// double gain, and from level 4 up Mth.nextInt returns 1 every time.
			if (Mth.nextInt(RandomSource.create(), 1, 5 - itemstack.getEnchantmentLevel(world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("obrarex:resonance_efficiency"))))) == 1) {
				// The new value is computed first because the update lambda can only capture an
				// effectively final local.
				double _tagValue = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") + 2;
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", _tagValue));
				// Values above 6 are clamped back, so 5 + 2 = 7 is stored as 6.
				if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") > 6) {
					CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", 6));
				}
			} else {
				double _tagValue = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") + 1;
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", _tagValue));
				if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") > 6) {
					CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", 6));
				}
			}
		} else {
			// An unenchanted weapon always gains exactly one stack per hit.
			double _tagValue = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") + 1;
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", _tagValue));
			if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") > 6) {
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("Stacks", 6));
			}
		}
	}
}
