package ybad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the OAID with the app id, key and channel it was fetched for in the app's preferences.
 */
public class OaidStore {
    public static final String PREFS = "oaid_store";

    public static void save(Context context, String oaid, String appId, String appKey, String channel) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("oaid", oaid);
        editor.putString("app_id", appId);
        editor.putString("app_key", appKey);
        editor.putString("channel", channel);
        editor.apply();
    }
}
