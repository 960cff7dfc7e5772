// Stand-in for the game's Entity (class_1297): identity, name, position, box and removal.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1299 type;
    class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private class_2561 customName;
    private boolean removed;

    protected class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(type.name);
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_31481() {
        return removed;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setCustomName(class_2561 name) {
        this.customName = name;
    }

    /**
     * Only sets the flag, unlike the game, where discard also takes the entity out of its world;
     * here it stays listed, and only lookups that check method_31481 skip it.
     */
    public void discard() {
        this.removed = true;
    }
}
