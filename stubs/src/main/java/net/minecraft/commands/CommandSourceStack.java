// Stand-in for Minecraft's CommandSourceStack: who runs a command, and where its replies go.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;

    /**
     * With no player the source is the server console.
     */
    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /**
     * The player running the command, or null for the console.
     */
    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * The broadcast to other operators is not modelled: the reply goes to the source alone.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        reply(message.get());
    }

    public void sendFailure(Component message) {
        reply(Component.literal(message.getString()).withStyle(ChatFormatting.RED));
    }

    private void reply(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            server.sendSystemMessage(message);
        }
    }
}
