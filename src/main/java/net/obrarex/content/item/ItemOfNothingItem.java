/*
 * An item that adds nothing to Item; its properties set everything.
 */
package net.obrarex.content.item;

import net.minecraft.world.item.Item;

public class ItemOfNothingItem extends Item {
    public ItemOfNothingItem(Item.Properties properties) {
        super(properties);
    }
}
