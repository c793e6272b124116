// Stand-in for Brigadier's CommandContext: a small replacement written for this project.
package com.mojang.brigadier.context;

/** The source and input of one command run. */
public final class CommandContext<S> {
    private final S source;
    private final String input;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }
}
