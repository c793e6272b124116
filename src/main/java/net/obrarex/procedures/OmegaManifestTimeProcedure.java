/*
 * Returns the stack's stored "RadiusO" value as text with a label appended; a stack with no custom
 * data reads 0.0, and 4 prints as 4.0.
 */
package net.obrarex.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class OmegaManifestTimeProcedure {
	public static String execute(ItemStack itemstack) {
		return itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") + "additional radius";
	}
}
