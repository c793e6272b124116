// Stand-in for Minecraft's ItemAttributeModifiers: what holding an item adds to attributes.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public double amountFor(Holder<Attribute> attribute) {
        // Sums every entry's amount alike, whereas Minecraft's entries also carry a modifier
        // operation and an equipment slot.
        return modifiers.stream().filter(entry -> entry.attribute() == attribute).mapToDouble(Entry::amount).sum();
    }

    public record Entry(Holder<Attribute> attribute, double amount) {
    }
}
