// Stand-in for NeoForge's IPayloadContext: the side, player and connection a payload arrived on.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    PacketFlow flow();

    Player player();

    Connection connection();

    /**
     * Runs the work on the main thread; the future fails with what the work threw.
     */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
