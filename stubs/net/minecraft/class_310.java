// Stand-in for the game's MinecraftClient (class_310): the open screen, the player, the world and a tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 extends class_1255 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    private final int width;
    private final int height;
    private final class_327 textRenderer = new class_327();

    /** The game window's size, in scaled pixels. */
    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return field_1724 != null ? field_1724.networkHandler : null;
    }

    /**
     * A null screen stays null here, while the game opens the title screen when no world is
     * loaded.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22789 = width;
            screen.field_22790 = height;
            screen.field_22793 = textRenderer;
            screen.method_25426();
        }
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
