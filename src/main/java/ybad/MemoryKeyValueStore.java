/*
 * Holds string values in memory as JSON primitives, written through one shared Editor.
 */
package ybad;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public final class MemoryKeyValueStore implements KeyValueStore {
    private final HashMap<String, JsonElement> values = new HashMap<>();

    private final Editor editor = new Editor() {
        @Override
        public Editor put(String key, @Nullable String value) {
            // A null value removes the key.
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, new JsonPrimitive(value));
            }
            return this;
        }

        @Override
        public void apply() {
        }
    };

    @Override
    public Editor edit() {
        return editor;
    }
}
