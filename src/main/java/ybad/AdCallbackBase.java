package ybad;

import android.content.Context;

import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * Base of the trackers that AppConfig notifies. Every method does nothing unless a tracker
 * overrides it.
 */
public abstract class AdCallbackBase {
    protected Context context;

    public void onDeepUserActivated() {
    }

    public void onRegisterUserActivated() {
    }

    public void reportEvent(String eventName, String label) {
    }

    public void reportError(String trackType, String param) {
    }

    public void reportAdLoaded(AdUnitProp adUnit, String trackType, String param) {
    }
}
