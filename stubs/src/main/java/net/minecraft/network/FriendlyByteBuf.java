// Stand-in for Minecraft's FriendlyByteBuf: a growable byte-array buffer (no netty) written for this project.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No readable bytes left (readerIndex " + readerIndex + ")");
        }
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    /** Writes the int in 7-bit groups, low group first, high bit set on all but the last byte. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf writeUtf(String text) {
        // Any length is written; Minecraft refuses strings over 32767 characters with an
        // EncoderException.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    public String readUtf() {
        // Only the readable bytes bound the length here; Minecraft also rejects strings over 32767
        // characters with a DecoderException.
        int length = readVarInt();
        if (length < 0 || length > readableBytes()) {
            throw new IndexOutOfBoundsException("String length " + length + " > readable " + readableBytes());
        }
        String text = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> enumClass) { return enumClass.getEnumConstants()[readVarInt()]; }

    /** Writes type byte + payload (no name); null becomes a single TAG_END byte. */
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        if (tag == null) {
            return writeByte(Tag.TAG_END);
        }
        writeByte(tag.getId());
        try {
            tag.write(new DataOutputStream(new OutputStream() {
                @Override
                public void write(int b) {
                    writeByte(b);
                }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag readNbt() {
        // No size cap applies while reading; Minecraft limits the tag to 2 MiB and throws a
        // DecoderException, not IllegalStateException, for a tag that is not a compound.
        byte id = readByte();
        if (id == Tag.TAG_END) {
            return null;
        }
        if (id != Tag.TAG_COMPOUND) {
            throw new IllegalStateException("Expected compound NBT, got type " + id);
        }
        // Wrap the payload in a named root so NbtIo can read it: feed back [type, empty name] then the buffer.
        byte[] header = {Tag.TAG_COMPOUND, 0, 0};
        try {
            return NbtIo.read(new DataInputStream(new InputStream() {
                private int headerPos;

                @Override
                public int read() {
                    return headerPos < header.length ? header[headerPos++] & 0xFF : readByte() & 0xFF;
                }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
