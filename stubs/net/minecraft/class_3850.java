// Stand-in for the game's VillagerData (class_3850): type, profession and level.
package net.minecraft;

public record class_3850(class_3854 type, class_3852 profession, int level) {
    public class_3852 method_16924() {
        return profession;
    }
}
