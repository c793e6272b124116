/*
 * Adds an /infecttest command that prints the running player's infection details, read through
 * PlayerStateService. Non-players get a failure message and result 0; players always get result 1.
 */
package net.obrarex.command;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.obrarex.service.PlayerStateService;
import net.obrarex.state.PlayerNarrativeState;

public final class InfectTestCommand {
    private InfectTestCommand() {
    }

    public static void registerCommand(RegisterCommandsEvent event) {
        // There is no permission requirement and no argument, so any command source can run it.
        event.getDispatcher().register(Commands.literal("infecttest")
                .executes(InfectTestCommand::run));
    }

    private static int run(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().getPlayer();
        // getPlayer() returns null when the source is the console or a command block.
        if (player == null) {
            context.getSource().sendFailure(Component.literal("This command requires a player."));
            return 0;
        }

        PlayerNarrativeState state = PlayerStateService.get(player);
        // The infected and omega flags are checked independently. If both are true, both blocks
        // print, so lineage, stage, max health and scale appear twice.
        if (state.infected()) {
            // Passing false means the message is not broadcast to other operators.
            context.getSource().sendSuccess(() -> Component.literal("VirGenInfect: " + state.virusLineage()), false);
            context.getSource().sendSuccess(() -> Component.literal("VirLevel: " + state.virusStage()), false);
            context.getSource().sendSuccess(() -> Component.literal("MaxHP: " + player.getMaxHealth()), false);
            context.getSource().sendSuccess(() -> Component.literal("Scale: " + player.getScale()), false);
        }
        if (state.omegaInfected()) {
            context.getSource().sendSuccess(() -> Component.literal("OmegaGen: " + state.virusLineage()), false);
            context.getSource().sendSuccess(() -> Component.literal("VirLevel: " + state.virusStage()), false);
            context.getSource().sendSuccess(() -> Component.literal("MaxHP: " + player.getMaxHealth()), false);
            context.getSource().sendSuccess(() -> Component.literal("Scale: " + player.getScale()), false);
        }
        if (!state.infected() && !state.omegaInfected()) {
            context.getSource().sendSuccess(() -> Component.literal("Player is not infected."), false);
        }
        // Returns 1 even for an uninfected player, because only a missing player counts as
        // failure.
        return 1;
    }
}
