/*
 * Counts souls: `stored` is what can still be spent, and `earned` is the lifetime total. Both
 * fields default to zero when decoded.
 */
package net.obrarex.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record SoulLedger(int stored, int earned) {
    public static final SoulLedger EMPTY = new SoulLedger(0, 0);
    public static final Codec<SoulLedger> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("stored", 0).forGetter(SoulLedger::stored),
            Codec.INT.optionalFieldOf("earned", 0).forGetter(SoulLedger::earned)
    ).apply(instance, SoulLedger::new));

    public SoulLedger gain(int amount) {
        if (amount <= 0) {
            return this;
        }

        return new SoulLedger(stored + amount, earned + amount);
    }

    public SoulLedger spend(int amount) {
        if (amount <= 0) {
            return this;
        }

        // Only `stored` shrinks, floored at 0. Example: (5, 9) spending 8 becomes (0, 9).
        return new SoulLedger(Math.max(0, stored - amount), earned);
    }
}
