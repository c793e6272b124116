// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: a small byte/boolean tag written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag implements Tag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    public static ByteTag valueOf(boolean value) { return new ByteTag(value ? (byte) 1 : (byte) 0); }
    public byte getAsByte() { return value; }
    @Override public byte getId() { return TAG_BYTE; }
    @Override public ByteTag copy() { return this; }
    /**
     * Gives the bare number, e.g. "1"; Minecraft's getAsString gives the SNBT form "1b".
     */
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public boolean equals(Object o) { return o instanceof ByteTag other && other.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return value + "b"; }
}
