// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: a small double tag written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag implements Tag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }
    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
    public double getAsDouble() { return value; }
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag copy() { return this; }
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }

    @Override
    public boolean equals(Object o) {
        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0; Minecraft's == does the
        // reverse.
        return o instanceof DoubleTag other && Double.compare(other.value, value) == 0;
    }

    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return value + "d"; }
}
