/*
 * Key-value store backed by a private SharedPreferences file named "SayMed-" plus the given name,
 * with each key prefixed by keyPrefix and a slash. Writes go through an editor that buffers puts
 * and removals until apply is called.
 */
package ybad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.JsonParser;

public final class PrefsStore implements KeyValueStore {
    private final SharedPreferences prefs;
    private final String keyPrefix;
    private final ErrorReporter reporter;

    private static final JsonParser jsonParser = new JsonParser();

    public PrefsStore(String name, String keyPrefix, ErrorReporter reporter, Context context) {
        // For example, prefix ads and sub-key token are stored under ads/token.
        this.keyPrefix = keyPrefix + "/";
        this.reporter = reporter;
        this.prefs = context.getSharedPreferences("SayMed-" + name, Context.MODE_PRIVATE);
    }

    @Override
    public KeyValueStore.Editor edit() {
        return new PrefsEditor();
    }

 

    private String keyFor(String subKey) {
        return this.keyPrefix + subKey;
    }

    private class PrefsEditor implements KeyValueStore.Editor {
        private final SharedPreferences.Editor editor;

        @SuppressLint("CommitPrefEdits")
        private PrefsEditor() {
            this.editor = prefs.edit();
        }

        @Override
        public KeyValueStore.Editor put(String key, @Nullable String value) {
            // A null value removes the key instead of storing null.
            if (value == null) {
                editor.remove(keyFor(key));
            } else {
                editor.putString(keyFor(key), value);
            }
            return this;
        }

        @Override
        public void apply() {
            // apply writes to disk asynchronously and reports no failure.
            editor.apply();
        }
    }
}
