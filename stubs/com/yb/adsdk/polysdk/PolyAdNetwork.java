// Stand-in for the ad networks behind SDKBridge (TopOn, Mobrain, OPPO, 233 and the poly SDK):
// it logs the registered ad units and the started networks, and shows a plain
// placeholder view with the ad key for a banner or a splash (no ad is requested).
package com.yb.adsdk.polysdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class PolyAdNetwork {
    private static final String TAG = "PolyAdNetwork";
    /** How long a splash stays before it ends by itself. */
    public static final long SPLASH_TIME = 5000;

    public static void register(List<AdUnitProp> props) {
        for (AdUnitProp prop : props) {
            Log.i(TAG, "register " + prop);
        }
    }

    public static void init(String network, String... params) {
        Log.i(TAG, "init " + network + " " + Arrays.toString(params));
    }

    public static TextView createBanner(Context context, String key) {
        Log.i(TAG, "banner " + key);
        TextView view = new TextView(context);
        view.setText("banner: " + key);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(150);
        return view;
    }

    /** Fills the container with the splash placeholder; onEnd runs once, on a tap or after SPLASH_TIME. */
    public static void showSplash(ViewGroup container, String key, Runnable onEnd) {
        Log.i(TAG, "splash " + key);
        TextView view = new TextView(container.getContext());
        view.setText("splash: " + key);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (!done) {
                    done = true;
                    handler.removeCallbacks(this);
                    Log.i(TAG, "splash end " + key);
                    onEnd.run();
                }
            }
        };
        view.setOnClickListener(v -> end.run());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(end, SPLASH_TIME);
    }
}
