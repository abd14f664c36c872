package ybad;

import android.content.Context;

import com.reyun.tracking.sdk.Tracking;
import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * Only trackFirstEvent does any work, sending a single fixed event to Tracking; every other
 * callback is a no-op.
 */
public class AdTrackingCallback extends AdCallbackBase {

    public AdTrackingCallback(Context context) {
        this.context = context;
    }


    @Override
    public void onAdLoaded(AdUnitProp adUnitProp, String extra_1, String extra_2) {
    }

    @Override
    public void trackFirstEvent() {
        Tracking.setEvent("event_1");
    }


    @Override
    public void onEvent(String trackType, String trackSubType) {
    }

    @Override
    public void onError(String msg, String trackSubType) {
    }

    @Override
    public void onClose() {
    }
}
