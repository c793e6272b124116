// Stand-in for Minecraft's ModelPart: a baked model part with its boxes and named children; nothing is rendered.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Map.copyOf(children);
    }

    /**
     * Throws NoSuchElementException for a child the part does not have.
     */
    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public List<Cube> getCubes() {
        return cubes;
    }

    /**
     * A box by its corners in model units, after growth.
     */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
    }
}
