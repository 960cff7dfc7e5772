// Stand-in for the game's VillagerEntity (class_1646): an entity with villager data.
package net.minecraft;

public class class_1646 extends class_1297 {
    private class_3850 villagerData = new class_3850(class_3854.field_17073, class_3852.field_17051, 1);

    public class_1646(class_1299 type, class_1937 world) {
        super(type, world);
    }

    public class_3850 method_7231() {
        return villagerData;
    }

    public void method_7195(class_3850 villagerData) {
        this.villagerData = villagerData;
    }
}
