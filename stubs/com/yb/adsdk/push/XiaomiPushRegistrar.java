// Stand-in for Xiaomi's push registration used beside Umeng push: it logs the registration; no push server is reached.
package com.yb.adsdk.push;

import android.content.Context;
import android.util.Log;

public class XiaomiPushRegistrar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("XiaomiPush", "register appId=" + appId + " appKey=" + appKey);
    }
}
