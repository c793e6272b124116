/*
 * A plain item with no behaviour beyond the base Item class.
 */
package net.obrarex.content.item;

import net.minecraft.world.item.Item;

public class ManifestItem extends Item {
    public ManifestItem(Item.Properties properties) {
        super(properties);
    }
}
