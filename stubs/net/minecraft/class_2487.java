// Stand-in for the game's NbtCompound (class_2487): values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10566(String key, Object element) {
        values.put(key, element);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    /** The list under key when its elements are of that type (10: compounds), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        // Only type 10 is checked here; for any other type this stub returns a new empty list,
        // where the game returns a matching list.
        if (values.get(key) instanceof class_2499 list && type == 10
                && list.stream().allMatch(element -> element instanceof class_2487)) {
            return list;
        }
        return new class_2499();
    }
}
