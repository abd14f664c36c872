package ybad;

/**
 * A store of string values; writes go through an Editor.
 */
public interface KeyValueStore {
    Editor edit();

    interface Editor {
        /**
         * A null value removes the key.
         */
        Editor put(String key, String value);

        void apply();
    }
}
