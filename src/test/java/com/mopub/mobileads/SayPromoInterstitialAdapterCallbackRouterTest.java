/*
 * Checks that the callback router sends each SayPromo event to the listener registered for that
 * event's placement id, and drops events for unknown or removed placements. Errors go to the
 * listener of the current placement, whatever id they carry. The listeners are dynamic proxies
 * that record each call.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;

import com.saypromo.SPAdManager;
import com.saypromo.listeners.ISayPromoAdsExtendedListener;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class SayPromoInterstitialAdapterCallbackRouterTest {
    private final List<String> got = new ArrayList<>();

    private ISayPromoAdsExtendedListener recorder(final String name) {
        return (ISayPromoAdsExtendedListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISayPromoAdsExtendedListener.class},
                (proxy, m, args) -> {
                    // Builds entries like A.Ready(a). substring(13) strips the 13-character
                    // onSayPromoAds prefix, and only the last argument is shown, so Finish records
                    // its state rather than its placement.
                    got.add(name + "." + m.getName().substring(13) + "(" + args[args.length - 1] + ")");
                    return null;
                });
    }

    @Test
    public void routesByPlacementAndErrorsToCurrent() {
        SayPromoInterstitialAdapterCallbackRouter router = new SayPromoInterstitialAdapterCallbackRouter();
        router.addListener("a", recorder("A"));
        router.addListener("b", recorder("B"));
        router.onSayPromoAdsReady("a");
        router.onSayPromoAdsStart("b");
        router.onSayPromoAdsClick("a");
        router.onSayPromoAdsFinish("b", SPAdManager.FinishState.COMPLETED);
        router.onSayPromoAdsPlacementStateChanged("a", null, SPAdManager.PlacementState.NO_FILL);
        // No listener is registered for c, so nothing is recorded.
        router.onSayPromoAdsReady("c");
        router.setCurrentPlacementId("b");
        // The error names a, yet it goes to B because b is the current placement.
        router.onSayPromoAdsError(null, "a");
        router.removeListener("a");
        router.onSayPromoAdsClick("a");
        assertEquals("[A.Ready(a), B.Start(b), A.Click(a), B.Finish(COMPLETED), A.PlacementStateChanged(NO_FILL), B.Error(a)]",
                got.toString());
    }
}
