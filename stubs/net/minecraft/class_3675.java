// Stand-in for the game's InputUtil (class_3675); class_307 is its key Type.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
