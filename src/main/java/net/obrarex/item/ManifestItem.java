/*
 * A rare item that otherwise keeps default properties and behaviour.
 */
package net.obrarex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ManifestItem extends Item {
	public ManifestItem() {
		super(new Item.Properties().rarity(Rarity.RARE));
	}
}
