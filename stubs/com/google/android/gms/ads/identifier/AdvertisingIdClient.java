// Stand-in for Google Play services' AdvertisingIdClient (loaded by reflection): the advertising id
// is a random id kept in the app's shared preferences, made on first use; ad tracking is not
// limited. With no context there is no id.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        String id = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
            id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).apply();
            }
        }
        Log.d("AdvertisingIdClient", "getAdvertisingIdInfo: " + id);
        return new Info(id, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
