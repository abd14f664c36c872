package ybad;

import android.content.Context;

import com.reyun.tracking.sdk.Tracking;
import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * Only onDeepUserActivated does any work, sending a single fixed event to Tracking; every other
 * callback is a no-op.
 */
public class AdTrackingCallback extends AdCallbackBase {

    public AdTrackingCallback(Context context) {
        this.context = context;
    }


    @Override
    public void reportAdLoaded(AdUnitProp adUnitProp, String trackType, String param) {
    }

    @Override
    public void onDeepUserActivated() {
        Tracking.setEvent("event_1");
    }


    @Override
    public void reportEvent(String eventName, String label) {
    }

    @Override
    public void reportError(String trackType, String param) {
    }

    @Override
    public void onRegisterUserActivated() {
    }
}
