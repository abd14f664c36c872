/*
 * Runs the SayPromo interstitial adapter under Robolectric and records each MoPub callback as a
 * string in got, so each test compares the exact sequence. The tests cover load, show and tap in
 * order; loads that fail at once for missing or empty ids; show before load; and onInvalidate
 * cutting off every later callback. Log lines captured by ShadowLog are searched to check what was
 * or wasn't requested or reported.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.saypromo.SPAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SayPromoInterstitialAdapterTest {
    private final List<String> got = new ArrayList<>();
    private final SayPromoInterstitialAdapter adapter = new SayPromoInterstitialAdapter();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CustomEventInterstitial.CustomEventInterstitialListener listener = new CustomEventInterstitial.CustomEventInterstitialListener() {
        public void onInterstitialLoaded() { got.add("loaded"); }
        public void onInterstitialFailed(MoPubErrorCode e) { got.add("failed " + e); }
        public void onInterstitialShown() { got.add("shown"); }
        public void onInterstitialClicked() { got.add("clicked"); }
        public void onInterstitialDismissed() { got.add("dismissed"); }
    };

    /**
     * Takes alternating keys and values; an odd count reads past the end of the array and throws.
     */
    private void load(String... kv) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) extras.put(kv[i], kv[i + 1]);
        adapter.loadInterstitial(activity, listener, new HashMap<String, Object>(), extras);
    }

    /**
     * The placeholder is the first child of the latest dialog's content frame. Idling the main
     * looper lets work posted by the click finish before the test asserts.
     */
    private void tapPlaceholder() {
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins every message logged under the tag, one per line, so assertions can search the text
     * with contains.
     */
    private String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void loadShowTapDismiss() {
        load("appId", "app", "placementId", "p1");
        assertEquals("[loaded]", got.toString());
        adapter.showInterstitial();
        assertEquals("[loaded, shown]", got.toString());
        tapPlaceholder();
        assertEquals("[loaded, shown, clicked, dismissed]", got.toString());
    }

    @Test
    public void missingIdsFailAtOnceWithoutRequest() {
        load("appId", "app");
        // A fresh adapter with null local extras and only a placementId shows that a missing appId
        // fails the same way, and that null local extras don't throw.
        new SayPromoInterstitialAdapter().loadInterstitial(activity, listener, null, Collections.singletonMap("placementId", "p1"));
        assertEquals("[failed NETWORK_NO_FILL, failed NETWORK_NO_FILL]", got.toString());
        // No SPAdManager log line mentions a request, so neither failure reached the ad manager.
        assertFalse(logs("SPAdManager").contains("request"));
    }

    @Test
    public void showBeforeLoadFails() {
        adapter.showInterstitial();
        String log = logs("MoPub");
        assertTrue(log.contains("SHOW_FAILED"));
        assertTrue(log.contains("before it was available"));
        // The failure only shows up in the log; no MoPub callback fires.
        assertEquals(0, got.size());
    }

    @Test
    public void noFillPlacementFailsLoad() {
        // A placementId that is present but empty still ends in a single NETWORK_NO_FILL failure.
        load("appId", "app", "placementId", "");
        assertEquals("[failed NETWORK_NO_FILL]", got.toString());
    }

    @Test
    public void nothingReachesMoPubAfterInvalidate() {
        load("appId", "app", "placementId", "p1");
        adapter.onInvalidate();
        adapter.showInterstitial();
        tapPlaceholder();
        adapter.onSayPromoAdsStart("p1");
        adapter.onSayPromoAdsClick("p1");
        adapter.onSayPromoAdsFinish("p1", SPAdManager.FinishState.ERROR);
        adapter.onSayPromoAdsPlacementStateChanged("p1", null, SPAdManager.PlacementState.NO_FILL);
        // Show, tap and direct SayPromo callbacks after onInvalidate all leave got at its single
        // loaded entry.
        assertEquals("[loaded]", got.toString());
    }
}
