// Stand-in for Minecraft's MutableComponent: a literal or translatable text with a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style.add(formatting);
        return this;
    }

    /**
     * The translation key, or null for literal text.
     */
    @Nullable
    public String getKey() {
        return key;
    }

    /**
     * Arguments fill %s and %1$s; a key with no translation shows as the key, as in game.
     */
    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        Object[] shown = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            shown[index] = args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
        }
        String pattern = Language.getInstance().getOrDefault(key);
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
