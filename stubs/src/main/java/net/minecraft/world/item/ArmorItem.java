// Stand-in for Minecraft's ArmorItem: an item worn in one armor slot.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    /**
     * The material is a holder, read only when needed, so it may be registered after the item.
     */
    public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public EquipmentSlot getEquipmentSlot() {
        return type.getSlot();
    }

    /**
     * Each piece's durability is its base times the material's multiplier.
     */
    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11),
        CHESTPLATE(EquipmentSlot.CHEST, 16),
        LEGGINGS(EquipmentSlot.LEGS, 15),
        BOOTS(EquipmentSlot.FEET, 13),
        BODY(EquipmentSlot.BODY, 16);

        private final EquipmentSlot slot;
        private final int durabilityBase;

        Type(EquipmentSlot slot, int durabilityBase) {
            this.slot = slot;
            this.durabilityBase = durabilityBase;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }

        public int getDurability(int multiplier) {
            return durabilityBase * multiplier;
        }
    }
}
