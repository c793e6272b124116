/*
 * Names four hybrid states, each with a save/network name and a translation key. CODEC reads and
 * writes them by their serialized name.
 */
package net.obrarex.content;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum HybridState implements StringRepresentable {
    VIRUS_ANOMALY("virus_anomaly", "hybrid.obrarex.virus_anomaly"),
    VIRUS_MANIFEST("virus_manifest", "hybrid.obrarex.virus_manifest"),
    ANOMALY_MANIFEST("anomaly_manifest", "hybrid.obrarex.anomaly_manifest"),
    OMEGA_MANIFEST("omega_manifest", "hybrid.obrarex.omega_manifest");

    /**
     * The codec encodes by getSerializedName(), so renaming a serialized string breaks data saved
     * under the old name.
     */
    public static final Codec<HybridState> CODEC = StringRepresentable.fromEnum(HybridState::values);

    private final String serializedName;
    private final String translationKey;

    /**
     * The translation key is kept apart from the serialized name, so text lookups don't change
     * stored values.
     */
    HybridState(String serializedName, String translationKey) {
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
