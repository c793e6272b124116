// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: simple binary NBT read/write written for this project.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** Writes the compound as a named root: type byte, empty name, payload. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    /** Reads a compound written by {@link #write}. */
    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a compound, got type " + id);
        }
        in.readUTF();
        return (CompoundTag) readPayload(id, in, 0);
    }

    /** Reads one tag payload of the given type (used also by FriendlyByteBuf). */
    static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        }
        switch (id) {
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_LONG:
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int length = in.readInt();
                if (length < 0) {
                    throw new IOException("Negative int array length " + length);
                }
                int[] data = new int[length];
                for (int i = 0; i < length; i++) {
                    data[i] = in.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(type, in, depth + 1));
                }
                return compound;
            }
            default:
                // Only the seven ids declared in Tag can be read; any other type, such as a list
                // or an int tag, fails here, where Minecraft reads it.
                throw new IOException("Unsupported NBT tag type " + id);
        }
    }
}
