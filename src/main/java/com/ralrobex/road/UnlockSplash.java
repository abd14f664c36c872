/*
 * Shows a splash ad on return to the app: statusChange stores whether the app was in the
 * background with a splash wanted, and show acts on that stored flag.
 */
package com.ralrobex.road;

import android.app.Activity;
import android.content.Intent;

import com.zalratro.turbostars.BuildConfig;
import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.RemoteConfig;

public class UnlockSplash {
    private static boolean isNeedShowSplash = false;
    private static long lastShowTime = 0;
    private static int COOL_DOWN_TIME = 15 * 1000;

    public static void show(Activity activity) {
        if (!BuildConfig.HAS_UNLOCK_SPLASH_AD)
            return;

        if (isNeedShowSplash && SDKBridge.isNeedShowSplash())
        {
            // Cool-down of 15000 ms: with lastShowTime 0 the first call passes; after a show at t,
            // a call at t+10000 does nothing and one at t+16000 shows again.
            if (System.currentTimeMillis() - lastShowTime > COOL_DOWN_TIME)
            {
                lastShowTime = System.currentTimeMillis();
                final Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("splashKey", RemoteConfig.SK);
                activity.startActivity(intent);
            }
        }
    }

    public static void statusChange() {
        isNeedShowSplash = (MainApplication.isBackGround() && SDKBridge.isNeedShowSplash());
    }
}
