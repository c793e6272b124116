// Stand-in for NeoForge's NetworkRegistry: the registered payload types; sending one really encodes and decodes it with its stream codec.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    /**
     * Throws IllegalStateException for a payload type registered twice.
     */
    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Set<PacketFlow> flows, String version) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registration<>(codec, handler, flows, version)) != null) {
            throw new IllegalStateException("Duplicate payload type " + type.id());
        }
    }

    public static boolean isRegistered(CustomPacketPayload.Type<?> type) {
        return PAYLOADS.containsKey(type.id());
    }

    /**
     * Encodes a clientbound payload and returns what the receiving side decodes. Throws
     * IllegalStateException for a payload type that is not registered for that direction.
     */
    public static <T extends CustomPacketPayload> T transmit(T payload, RegistryAccess registryAccess) {
        Registration<T> registration = registration(payload, PacketFlow.CLIENTBOUND);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(registryAccess);
        registration.codec().encode(buffer, payload);
        return registration.codec().decode(buffer);
    }

    /**
     * Runs the payload's registered handler, as the receiving side does.
     */
    public static <T extends CustomPacketPayload> void handle(T payload, IPayloadContext context) {
        registration(payload, context.flow()).handler().handle(payload, context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> Registration<T> registration(T payload, PacketFlow flow) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null || !registration.flows().contains(flow)) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for " + flow);
        }
        return registration;
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Set<PacketFlow> flows, String version) {
    }
}
