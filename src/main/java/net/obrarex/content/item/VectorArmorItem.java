/*
 * Armor base class for vector-linked pieces. The constructor forwards the material, slot type and
 * properties to ArmorItem, which supplies all behaviour.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.obrarex.content.VectorId;

public class VectorArmorItem extends ArmorItem {
    public VectorArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties, List<VectorId> requiredVectors) {
        super(material, type, properties);
    }
}
