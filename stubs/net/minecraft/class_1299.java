// Stand-in for the game's EntityType (class_1299): a name and the size of the entity's box.
package net.minecraft;

public final class class_1299 {
    public static final class_1299 field_6077 = new class_1299("Villager", 0.6f, 1.95f);
    public static final class_1299 field_6097 = new class_1299("Player", 0.6f, 1.8f);

    final String name;
    final float width;
    final float height;

    private class_1299(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
