/*
 * Drives the SayPromo interstitial adapter the way MoPub would and prints each callback. It loads
 * on a Robolectric activity with appId and placementId server extras, shows the ad, then clicks
 * the placeholder view in the latest dialog; nothing is asserted.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Does MoPub's part for the SayPromo adapter: load with server extras, show, then tap the ad. */
@RunWith(RobolectricTestRunner.class)
public class SayPromoExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SayPromoInterstitialAdapter adapter = new SayPromoInterstitialAdapter();
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("appId", "demo-app");
        serverExtras.put("placementId", "interstitial-1");
        // Local extras are an empty map, so the ids reach the adapter only through the server
        // extras.
        adapter.loadInterstitial(activity, new CustomEventInterstitial.CustomEventInterstitialListener() {
            public void onInterstitialLoaded() { System.out.println("MoPub: loaded"); }
            public void onInterstitialFailed(MoPubErrorCode e) { System.out.println("MoPub: failed " + e); }
            public void onInterstitialShown() { System.out.println("MoPub: shown"); }
            public void onInterstitialClicked() { System.out.println("MoPub: clicked"); }
            public void onInterstitialDismissed() { System.out.println("MoPub: dismissed"); }
        }, new HashMap<String, Object>(), serverExtras);
        adapter.showInterstitial();
        // the user taps the placeholder, which closes it
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Running the main looper's pending tasks lets any work the click posted reach the
        // listener before the test returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
