// Stand-in for the game's PersistentStateManager (class_26): the world's saved data, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Map<String, class_2487> saves;

    /** saves is the world's data folder: what save writes, by id, and what getOrCreate reads back. */
    public class_26(Map<String, class_2487> saves) {
        this.saves = saves;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> saves.containsKey(key)
            ? type.deserializer().apply(saves.get(key), null)
            : type.constructor().get());
    }

    public void save() {
        states.forEach((id, state) -> {
            if (state.dirty) {
                saves.put(id, state.method_75(new class_2487(), null));
                state.dirty = false;
            }
        });
    }
}
