/*
 * Gives PrefsStore and MemoryKeyValueStore the same edits (put a and b, then put null for a) and
 * checks that null removes the key while b keeps "2".
 */
package ybad;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    private static void putAndRemove(KeyValueStore store) {
        store.edit().put("a", "1").put("b", "2").apply();
        store.edit().put("a", null).apply();
    }

    @Test
    public void storesPutAndRemove() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With name "n" and prefix "ads", PrefsStore is expected to write to the SharedPreferences
        // file "SayMed-n" under keys of the form "ads/<key>".
        putAndRemove(new PrefsStore("n", "ads", null, context));
        SharedPreferences prefs = context.getSharedPreferences("SayMed-n", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("ads/a"));
        assertEquals("2", prefs.getString("ads/b", null));

        MemoryKeyValueStore memory = new MemoryKeyValueStore();
        putAndRemove(memory);
        // Reads MemoryKeyValueStore's private values map by reflection, so renaming that field
        // breaks this test.
        Field field = MemoryKeyValueStore.class.getDeclaredField("values");
        field.setAccessible(true);
        Map<?, ?> values = (Map<?, ?>) field.get(memory);
        assertFalse(values.containsKey("a"));
        // The memory store is expected to hold its values as Gson JsonElements.
        assertEquals("2", ((com.google.gson.JsonElement) values.get("b")).getAsString());
    }
}
