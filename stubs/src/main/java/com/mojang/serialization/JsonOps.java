// Stand-in for DataFixerUpper's JsonOps: a small JSON-only replacement written for this project.
package com.mojang.serialization;

/** Marker passed to Codec.parse/encodeStart; this replacement only speaks JSON (gson). */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
