/*
 * Debug logging behind one static switch, with separate tags for general and TT messages.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {
    private static final String TAG = "PolySDK";
    private static final String TT_TAG = "PolySDK_TT";
    /** Switched by SDKBridge.setLogEnable. */
    public static boolean enable = true;

    public static void d(String msg) {
        if (enable) {
            Log.d(TAG, msg);
        }
    }

    public static void tt_d(String msg) {
        if (enable) {
            Log.d(TT_TAG, msg);
        }
    }

    /**
     * Not gated by enable: the long toast shows even when logging is off.
     */
    public static void exShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
