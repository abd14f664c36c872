// Stand-in for Xiaomi's push registration used beside Umeng push: it records and logs the
// registration; no push server is reached.
package com.yb.adsdk.push;

import android.content.Context;
import android.util.Log;

public class XiaomiPushRegistrar {
    public static String registeredAppId;

    public static void register(Context context, String appId, String appKey) {
        registeredAppId = appId;
        Log.i("XiaomiPush", "register appId=" + appId + " appKey=" + appKey);
    }
}
