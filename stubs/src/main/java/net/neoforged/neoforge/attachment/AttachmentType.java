// Stand-in for NeoForge's AttachmentType: data attached to an entity, with its default, how it saves, and whether it survives death.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    @Nullable
    private final Codec<T> codec;
    private final boolean nbtSerializable;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.nbtSerializable = builder.nbtSerializable;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue, false);
    }

    /**
     * An attachment that saves itself through INBTSerializable.
     */
    public static <S extends INBTSerializable<?>> Builder<S> serializable(Supplier<S> defaultValue) {
        return new Builder<>(defaultValue, true);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    @SuppressWarnings("unchecked")
    public T cast(Object value) {
        return (T) value;
    }

    /**
     * The saved form, or null for an attachment that is not saved. A codec's JSON is kept as
     * text: the stand-in's codecs speak JSON only.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public Tag write(T value, HolderLookup.Provider provider) {
        if (codec != null) {
            return StringTag.valueOf(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString());
        }
        return nbtSerializable ? ((INBTSerializable<Tag>) value).serializeNBT(provider) : null;
    }

    /**
     * Throws IllegalStateException when the saved form does not decode.
     */
    @SuppressWarnings("unchecked")
    public T read(Tag tag, HolderLookup.Provider provider) {
        if (codec != null) {
            return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(tag.getAsString())).getOrThrow();
        }
        T value = defaultValue.get();
        ((INBTSerializable<Tag>) value).deserializeNBT(provider, tag);
        return value;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private final boolean nbtSerializable;
        @Nullable
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue, boolean nbtSerializable) {
            this.defaultValue = defaultValue;
            this.nbtSerializable = nbtSerializable;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * Copied to the new player when a player respawns after death.
         */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
