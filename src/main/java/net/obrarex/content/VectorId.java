/*
 * Defines the three vectors as an enum. The serialized names feed a string codec and the
 * translation keys label the vectors. Items and VectorGateService take these constants to decide
 * which vectors apply.
 */
package net.obrarex.content;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum VectorId implements StringRepresentable {
    VIRUS("virus", "vector.obrarex.virus"),
    ANOMALY("anomaly", "vector.obrarex.anomaly"),
    MANIFEST("manifest", "vector.obrarex.manifest");

    /**
     * Reads and writes each constant by its serialized name, not its Java name, so stored data
     * depends on those strings.
     */
    public static final Codec<VectorId> CODEC = StringRepresentable.fromEnum(VectorId::values);

    private final String serializedName;
    private final String translationKey;

    VectorId(String serializedName, String translationKey) {
        this.serializedName = serializedName;
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }
}
