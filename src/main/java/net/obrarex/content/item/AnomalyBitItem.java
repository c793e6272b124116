/*
 * A plain item with no behaviour beyond the base Item class.
 */
package net.obrarex.content.item;

import net.minecraft.world.item.Item;

public class AnomalyBitItem extends Item {
    public AnomalyBitItem(Item.Properties properties) {
        super(properties);
    }
}
