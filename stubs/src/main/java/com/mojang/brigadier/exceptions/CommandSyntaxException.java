// Stand-in for Brigadier's CommandSyntaxException: a small replacement written for this project.
package com.mojang.brigadier.exceptions;

/** Thrown when a command cannot be parsed or run. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
