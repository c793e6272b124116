// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: a small named-tag map written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags = new HashMap<>();

    public CompoundTag() {
    }

    @Nullable
    public Tag put(String key, Tag value) {
        if (value == null) {
            throw new NullPointerException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) { tags.put(key, ByteTag.valueOf(value)); }
    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }
    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }

    /** Stores a UUID as four ints (most significant first), like vanilla. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    @Nullable public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int tagType) {
        Tag tag = tags.get(key);
        // Only an exact type id matches; Minecraft also takes 99 to mean any numeric tag, which
        // matches nothing here.
        return tag != null && tag.getId() == tagType;
    }

    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    /**
     * Number.longValue cuts a double toward zero, so -1.5 reads as -1; Minecraft's DoubleTag
     * floors it and gives -2.
     */
    public long getLong(String key) { return number(key).longValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }

    /** Returns the string under the key, or "" when missing or not a string. */
    public String getString(String key) { return contains(key, TAG_STRING) ? tags.get(key).getAsString() : ""; }

    /** Returns the stored compound (not a copy), or a new empty one when missing or not a compound. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** Reads a UUID stored as four ints; throws IllegalArgumentException when missing or malformed. */
    public UUID getUUID(String key) {
        if (!(tags.get(key) instanceof IntArrayTag array) || array.getAsIntArray().length != 4) {
            throw new IllegalArgumentException("Expected UUID int array of length 4 under key " + key);
        }
        int[] v = array.getAsIntArray();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public void remove(String key) { tags.remove(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag result = new CompoundTag();
        tags.forEach((key, value) -> result.tags.put(key, value.copy()));
        return result;
    }

    @Override public String getAsString() { return toString(); }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag other && other.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    /** SNBT-like text with keys sorted, e.g. {a:1,b:"x",c:{}}. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> entry : new TreeMap<>(tags).entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String key = entry.getKey();
            // quoteAndEscape always uses double quotes and escapes inner ones, so a key a"b shows
            // as "a\"b"; Minecraft switches to single quotes for text holding a double quote and
            // gives 'a"b'.
            sb.append(SIMPLE_KEY.matcher(key).matches() ? key : StringTag.quoteAndEscape(key));
            sb.append(':').append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    private Number number(String key) {
        Tag tag = tags.get(key);
        if (tag instanceof ByteTag t) {
            return t.getAsByte();
        } else if (tag instanceof LongTag t) {
            return t.getAsLong();
        } else if (tag instanceof DoubleTag t) {
            return t.getAsDouble();
        }
        return 0;
    }
}
