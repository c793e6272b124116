package net.obrarex.content.item;

import java.util.List;

import net.minecraft.world.item.Item;
import net.obrarex.content.VectorId;

/**
 * A vector artifact, so its use is gated on the vectors it is given; it keeps the mode it was
 * registered with.
 */
public class CatalystUtilityItem extends VectorArtifactItem {
    private final Mode mode;

    public CatalystUtilityItem(Item.Properties properties, List<VectorId> requiredVectors, Mode mode) {
        super(properties, requiredVectors);
        this.mode = mode;
    }

    public enum Mode {
        CALAMITY
    }
}
