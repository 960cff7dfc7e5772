// Stand-in for the game's ServerPlayerEntity (class_3222): a player in a server world.
package net.minecraft;

public class class_3222 extends class_1297 {
    public class_3222(class_3218 world) {
        super(class_1299.field_6097, world);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
