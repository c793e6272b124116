// Stand-in for Minecraft's Component: chat text, plain or translated through the lang files.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /**
     * The text as a player reads it, with translations and arguments filled in.
     */
    String getString();
}
