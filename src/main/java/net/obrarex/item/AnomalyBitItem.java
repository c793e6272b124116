/*
 * A plain item with default properties and no behaviour of its own.
 */
package net.obrarex.item;

import net.minecraft.world.item.Item;

public class AnomalyBitItem extends Item {
	public AnomalyBitItem() {
		super(new Item.Properties());
	}
}
