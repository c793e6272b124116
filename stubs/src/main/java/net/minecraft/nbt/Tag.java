// Stand-in for Minecraft's net.minecraft.nbt.Tag: a small NBT tag interface written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte getId();

    Tag copy();

    String getAsString();

    /** Writes this tag's payload (without type id or name). */
    void write(DataOutput out) throws IOException;
}
