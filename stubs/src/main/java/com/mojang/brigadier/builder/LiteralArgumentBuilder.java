// Stand-in for Brigadier's LiteralArgumentBuilder: a small replacement written for this project.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

/** A command named by one literal word, with an optional action. */
public final class LiteralArgumentBuilder<S> {
    private final String literal;
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }
}
