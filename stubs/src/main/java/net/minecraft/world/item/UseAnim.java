// Stand-in for Minecraft's UseAnim: the pose while an item is used.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    BOW,
    SPEAR
}
