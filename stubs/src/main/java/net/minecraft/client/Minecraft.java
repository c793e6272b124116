// Stand-in for Minecraft's client: only its baked entity models; the host creates it for a client start.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;

public class Minecraft {
    private static Minecraft instance;

    private final EntityModelSet entityModels;

    public Minecraft(EntityModelSet entityModels) {
        this.entityModels = entityModels;
        instance = this;
    }

    /**
     * Null until a client has started.
     */
    public static Minecraft getInstance() {
        return instance;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }
}
