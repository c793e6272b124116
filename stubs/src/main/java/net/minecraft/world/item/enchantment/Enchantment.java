// Stand-in for Minecraft's Enchantment: the parts of an enchantment's data that the stand-in reads (name and maximum level).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
