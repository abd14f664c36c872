package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.yb.adsdk.polysdk.PolyAdNetwork;
import com.yb.adsdk.polysdk.PrivacyEnter;
import com.yb.adsdk.polysdk.RemoteConfig;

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
        if (RemoteConfig.NEED_PERMANENT_PRIVACY) {
            PrivacyEnter.init(this);
        }
    }
}
