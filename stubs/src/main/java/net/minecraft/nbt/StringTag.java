// Stand-in for Minecraft's net.minecraft.nbt.StringTag: a small string tag written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = Objects.requireNonNull(value, "Null string not allowed"); }
    public static StringTag valueOf(String value) { return new StringTag(value); }

    /** Quotes and escapes a string the way SNBT text shows it. */
    static String quoteAndEscape(String text) { return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return value; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public boolean equals(Object o) { return o instanceof StringTag other && other.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return quoteAndEscape(value); }
}
