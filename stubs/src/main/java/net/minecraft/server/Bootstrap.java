// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla entries the stand-in has.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // This only forces these classes to load, while Minecraft's bootstrap also freezes and
        // validates the registries.
        for (Object entries : new Object[]{SoundEvents.EMPTY, MobEffects.GLOWING, Attributes.MAX_HEALTH, Blocks.AIR, Items.AIR, CreativeModeTabs.COMBAT, NeoForgeRegistries.ATTACHMENT_TYPES}) {
            if (entries == null) {
                throw new IllegalStateException("Bootstrap failed");
            }
        }
    }
}
