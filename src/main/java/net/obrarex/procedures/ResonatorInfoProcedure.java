/*
 * Returns the stored "Stacks" count out of six as text, so 3 becomes "3.0/6", and a stack without
 * custom data shows "0.0/6".
 */
package net.obrarex.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ResonatorInfoProcedure {
	public static String execute(ItemStack itemstack) {
		return itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("Stacks") + "/6";
	}
}
