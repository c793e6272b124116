/*
 * Registers one creative tab whose icon and contents come from ModItems. Both are given as
 * lambdas, so items are looked up only when the tab is built, after item registration.
 */
package net.obrarex.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.obrarex.ObraRex;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB,
            ObraRex.MODID
    );

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SMP_VECTOR = TABS.register(
            "smp_vector",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.obrarex.smp_vector"))
                    .icon(() -> new ItemStack(ModItems.ASTRAL_PRISON.get()))
                    .displayItems((parameters, output) -> ModItems.displayAll(output))
                    .build()
    );

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
