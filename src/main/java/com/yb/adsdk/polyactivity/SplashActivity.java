package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.yb.adsdk.polysdk.PolyAdNetwork;

/**
 * Shows the splash ad for the "splashKey" extra and closes when the ad ends.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        PolyAdNetwork.showSplash(container, getIntent().getStringExtra("splashKey"), this::finish);
    }
}
