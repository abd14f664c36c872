// Stand-in for the native splash plugin that covers Unity's view while a game loads: no game
// loads here, so it only logs the call.
package com.hf.nativesplash;

import android.app.Activity;
import android.util.Log;

public class NativeSplashPlugin {
    public static void showNativeSplash(Activity activity) {
        Log.i("NativeSplashPlugin", "showNativeSplash " + activity);
    }
}
