package net.obrarex;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.obrarex.command.InfectTestCommand;
import net.obrarex.content.ModArmorMaterials;
import net.obrarex.content.ModAttachments;
import net.obrarex.content.ModBlocks;
import net.obrarex.content.ModCreativeTabs;
import net.obrarex.content.ModFeatures;
import net.obrarex.content.ModItems;
import net.obrarex.content.ModRecipeSerializers;
import net.obrarex.world.ModGameRules;

import org.slf4j.Logger;

@Mod(ObraRex.MODID)
public class ObraRex {
    /**
     * Namespace of every registry id; changing it breaks items and blocks in existing saves.
     */
    public static final String MODID = "obrarex";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Every deferred register must be attached to the mod bus here, during construction; registers
     * attached after the registry events have fired never get their entries.
     */
    public ObraRex(IEventBus modEventBus, ModContainer modContainer) {
        ModGameRules.bootstrap();
        ModArmorMaterials.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModFeatures.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);

        // Command registration is a game event, so it listens on the NeoForge bus rather than the
        // mod bus.
        NeoForge.EVENT_BUS.addListener(InfectTestCommand::registerCommand);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Bootstrapping SMP Vector remaster systems");
    }
}
