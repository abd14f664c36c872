// Stand-in for the ad SDK's in-game ad timer: it only logs its start, pause and resume.
package com.yb.adsdk.polysdk;

import android.util.Log;

public class AdTimerManager {
    private static final String TAG = "AdTimerManager";

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }
}
