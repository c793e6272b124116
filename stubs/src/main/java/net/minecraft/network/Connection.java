// Stand-in for Minecraft's Connection: a player's network link; the host only keeps whether and why it closed.
package net.minecraft.network;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public class Connection {
    @Nullable
    private Component disconnectedReason;

    public void disconnect(Component reason) {
        disconnectedReason = reason;
    }

    @Nullable
    public Component getDisconnectedReason() {
        return disconnectedReason;
    }
}
