// Stand-in for the game's ServerWorld (class_3218): its server, saved data, live entities and biomes.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private static final class_6880<class_1959> PLAINS = biome("plains");

    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final List<class_1297> entities = new ArrayList<>();
    /** The biome of each block set by the host; every other block is plains. */
    public final Map<class_2338, class_6880<class_1959>> biomes = new HashMap<>();

    public class_3218(MinecraftServer server, class_26 persistentStateManager) {
        this.server = server;
        this.persistentStateManager = persistentStateManager;
    }

    /** A biome entry with the key minecraft:path. */
    public static class_6880<class_1959> biome(String path) {
        return new class_6880<>(new class_1959(), new class_5321<>(class_2960.method_60655("minecraft", path)));
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public void spawn(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream()
            .filter(entity -> type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box))
            .map(type::cast)
            .filter(predicate)
            .toList();
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biomes.getOrDefault(pos, PLAINS);
    }
}
