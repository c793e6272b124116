// Stand-in for Minecraft's SoundType: the sounds of a block, by name.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType AMETHYST = new SoundType("amethyst");
}
