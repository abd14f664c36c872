// Stand-in for the ad SDK's in-game ad timer: it only keeps and logs whether it runs.
package com.yb.adsdk.polysdk;

import android.util.Log;

public class AdTimerManager {
    private static final String TAG = "AdTimerManager";
    public static boolean started;
    public static boolean paused;

    public static void start() {
        started = true;
        Log.i(TAG, "start");
    }

    public static void onPause() {
        paused = true;
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        paused = false;
        Log.i(TAG, "onResume");
    }
}
