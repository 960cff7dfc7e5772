// Stand-in for the game's InventoryScreen (class_490): drawEntity prints the villager it draws.
package net.minecraft;

public class class_490 {
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float f,
                                   float mouseX, float mouseY, class_1646 entity) {
        context.out.printf("entity villager %s in %d %d %d %d%n",
            entity.method_7231().method_16924().comp_818(), x1, y1, x2, y2);
    }
}
