/*
 * Each call raises the stack's RadiusO custom-data value by 0.001, starting from 0 when the value
 * is absent; for example, 1000 calls bring it to about 1.0.
 */
package net.obrarex.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class OmegaManifestEveryTickInHandProcedure {
	public static void execute(ItemStack itemstack) {
		double _tagValue = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RadiusO") + 0.001;
		CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("RadiusO", _tagValue));
	}
}
