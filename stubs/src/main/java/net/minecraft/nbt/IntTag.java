// Stand-in for Minecraft's net.minecraft.nbt.IntTag: a small int tag written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag implements Tag {
    private final int value;

    private IntTag(int value) { this.value = value; }
    public static IntTag valueOf(int value) { return new IntTag(value); }
    public int getAsInt() { return value; }
    @Override public byte getId() { return TAG_INT; }
    @Override public IntTag copy() { return this; }
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public boolean equals(Object o) { return o instanceof IntTag other && other.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return String.valueOf(value); }
}
