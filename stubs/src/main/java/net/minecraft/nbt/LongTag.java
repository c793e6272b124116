// Stand-in for Minecraft's net.minecraft.nbt.LongTag: a small long tag written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag implements Tag {
    private final long value;

    private LongTag(long value) { this.value = value; }
    public static LongTag valueOf(long value) { return new LongTag(value); }
    public long getAsLong() { return value; }
    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag copy() { return this; }
    /**
     * Gives the bare number, e.g. "5"; Minecraft's getAsString gives "5L".
     */
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public boolean equals(Object o) { return o instanceof LongTag other && other.value == value; }
    @Override public int hashCode() { return Long.hashCode(value); }
    @Override public String toString() { return value + "L"; }
}
