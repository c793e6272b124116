/*
 * Entry point that wires all of the mod's content into the game at load time. The constructor
 * hands each deferred register to the mod event bus, puts the command listener on the game bus,
 * and adds listeners for common setup and payload registration. Network messages collect in a
 * static map through addNetworkMessage and are only turned into real registrations when the
 * payload event fires. Any message added after that event has run is never registered.
 */
package net.obrarex;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.obrarex.command.InfectTestCommand;
import net.obrarex.content.ModArmorMaterials;
import net.obrarex.content.ModAttachments;
import net.obrarex.content.ModBlocks;
import net.obrarex.content.ModCreativeTabs;
import net.obrarex.content.ModFeatures;
import net.obrarex.content.ModItems;
import net.obrarex.content.ModRecipeSerializers;
import net.obrarex.network.ObrarexModVariables;
import net.obrarex.world.ModGameRules;

import org.slf4j.Logger;

@Mod(ObraRex.MODID)
public class ObraRex {
    public static final String MODID = "obrarex";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Payloads added by the older-version classes, registered when payload handlers are
     * registered (after common setup).
     */
    private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> NETWORK_MESSAGES = new LinkedHashMap<>();

    /**
     * The loader supplies the mod event bus and container. Every register must be attached here,
     * before registry events fire.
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
        // This attachment register is separate from the one in ModAttachments, so it needs its own
        // bus hookup.
        ObrarexModVariables.ATTACHMENT_TYPES.register(modEventBus);

        // RegisterCommandsEvent is a game event, so it goes on NeoForge.EVENT_BUS rather than the
        // mod bus.
        NeoForge.EVENT_BUS.addListener(InfectTestCommand::registerCommand);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);
    }

    /**
     * Keeps a payload type, its stream codec and its handler; both directions are registered.
     */
    public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec, IPayloadHandler<T> handler) {
        // Because the map is keyed by payload type, adding the same type twice replaces the
        // earlier codec and handler. The LinkedHashMap keeps the first insertion's position.
        NETWORK_MESSAGES.put(type, new NetworkMessage<>(type, streamCodec, handler));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Bootstrapping SMP Vector remaster systems");
        ObrarexModVariables.init(event);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the network protocol version for these payloads; client and server must declare
        // the same string.
        PayloadRegistrar registrar = event.registrar("1");
        // Messages are registered in the order they were added.
        NETWORK_MESSAGES.values().forEach(message -> message.register(registrar));
    }

    private record NetworkMessage<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec, IPayloadHandler<T> handler) {
        void register(PayloadRegistrar registrar) {
            // One handler is registered for both clientbound and serverbound play traffic, so it
            // has to cope with being run on either side.
            registrar.playBidirectional(type, streamCodec, handler);
        }
    }
}
