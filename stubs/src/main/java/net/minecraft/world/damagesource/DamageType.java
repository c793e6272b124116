// Stand-in for Minecraft's DamageType: a kind of damage, kept in a data registry.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
