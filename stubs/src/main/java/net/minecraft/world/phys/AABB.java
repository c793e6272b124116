// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /**
     * The corners may come in any order.
     */
    public AABB {
        double lowX = Math.min(minX, maxX);
        double lowY = Math.min(minY, maxY);
        double lowZ = Math.min(minZ, maxZ);
        maxX = Math.max(minX, maxX);
        maxY = Math.max(minY, maxY);
        maxZ = Math.max(minZ, maxZ);
        minX = lowX;
        minY = lowY;
        minZ = lowZ;
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    /**
     * Grows the box on the side the vector points to.
     */
    public AABB expandTowards(Vec3 vector) {
        return new AABB(
                vector.x() < 0 ? minX + vector.x() : minX,
                vector.y() < 0 ? minY + vector.y() : minY,
                vector.z() < 0 ? minZ + vector.z() : minZ,
                vector.x() > 0 ? maxX + vector.x() : maxX,
                vector.y() > 0 ? maxY + vector.y() : maxY,
                vector.z() > 0 ? maxZ + vector.z() : maxZ);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ && maxZ > other.minZ;
    }
}
