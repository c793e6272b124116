// Stand-in for Brigadier's CommandDispatcher: a small replacement written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

/** Holds registered literal commands and runs them by their first word. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command);
    }

    /** Runs a command line given without a leading slash. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> literal = commands.get(words[0]);
        if (literal == null) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        if (words.length > 1) {
            throw new CommandSyntaxException("Incorrect argument for command");
        }
        if (literal.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return literal.getCommand().run(new CommandContext<>(source));
    }
}
