// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.util;

/** An axis-aligned box between two corners. */
public class BoundingBox {
    private final double minX;
    private final double minY;
    private final double minZ;
    private final double maxX;
    private final double maxY;
    private final double maxZ;

    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public double getWidthX() {
        return maxX - minX;
    }

    public double getHeight() {
        return maxY - minY;
    }

    public double getWidthZ() {
        return maxZ - minZ;
    }

    public double getVolume() {
        return getWidthX() * getHeight() * getWidthZ();
    }
}
