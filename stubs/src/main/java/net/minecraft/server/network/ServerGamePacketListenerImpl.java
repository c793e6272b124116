// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's side of the connection; sent payloads go through their registered stream codec.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final Connection connection = new Connection();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.moveTo(x, y, z, yRot, xRot);
    }

    /**
     * Encodes the payload with its registered codec and keeps what the player's client decodes.
     */
    public void send(CustomPacketPayload payload) {
        player.getReceivedPayloads().add(NetworkRegistry.transmit(payload, player.registryAccess()));
    }
}
