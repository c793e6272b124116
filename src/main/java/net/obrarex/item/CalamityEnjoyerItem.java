/*
 * A rare item with 225 durability; having durability also caps its stack at one.
 */
package net.obrarex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CalamityEnjoyerItem extends Item {
	public CalamityEnjoyerItem() {
		super(new Item.Properties().durability(225).rarity(Rarity.RARE));
	}
}
