package com.yb.adsdk.push;

import android.app.Application;
import android.util.Log;

/**
 * The phone vendors' push channels used next to Umeng push. Only a vendor whose id and key were
 * set registers; only Xiaomi can be set.
 */
public class UMPushConfig {
    private static final String TAG = "UMPushConfig";
    public String xiaomiAppId;
    public String xiaomiAppKey;

    public UMPushConfig setXiaomiPushConfig(String appId, String appKey) {
        xiaomiAppId = appId;
        xiaomiAppKey = appKey;
        return this;
    }

    public void miPushRegister(Application app) {
        if (xiaomiAppId != null && xiaomiAppKey != null) {
            XiaomiPushRegistrar.register(app, xiaomiAppId, xiaomiAppKey);
        }
    }

    public void hwPushRegister(Application app) {
        Log.i(TAG, "huawei push not configured");
    }

    public void oppoPushRegister(Application app) {
        Log.i(TAG, "oppo push not configured");
    }

    public void vivoPushRegister(Application app) {
        Log.i(TAG, "vivo push not configured");
    }
}
