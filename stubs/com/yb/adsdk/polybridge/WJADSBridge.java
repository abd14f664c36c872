// Stand-in for the WJ ads SDK's application hooks: it logs each hook and keeps the enable switch.
package com.yb.adsdk.polybridge;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class WJADSBridge {
    private static final String TAG = "WJADSBridge";
    public static boolean enable = true;

    public static void attachBaseContext(Context context) {
        Log.i(TAG, "attachBaseContext");
    }

    public static void onCreate(Application application, Class<?> launcher, String channel) {
        Log.i(TAG, "onCreate launcher=" + launcher.getName() + " channel=" + channel);
    }

    public static void onTerminate() {
        Log.i(TAG, "onTerminate");
    }

    public static void setEnable(boolean enable) {
        WJADSBridge.enable = enable;
        Log.i(TAG, "setEnable " + enable);
    }
}
