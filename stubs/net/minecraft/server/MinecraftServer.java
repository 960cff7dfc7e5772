// Stand-in for the game's MinecraftServer: an overworld, a player list, a task queue and a tick.
package net.minecraft.server;

import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1255;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer extends class_1255 {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();

    /** saves is the world's data folder: what was saved before is read back from it. */
    public MinecraftServer(Map<String, class_2487> saves) {
        this.overworld = new class_3218(this, new class_26(saves));
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void save() {
        overworld.method_17983().save();
    }
}
