/*
 * Forwards ad and user lifecycle callbacks to Umeng analytics as MobclickAgent events, using the
 * context field inherited from AdCallbackBase. Each ad event is sent once with a detailed per-unit
 * event id and attribute map. Some track types also send a fixed custom event so show, click,
 * download and install counts can be tallied separately.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.yb.adsdk.polysdk.AdUnitProp;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker extends AdCallbackBase {
    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onDeepUserActivated() {
        // The device id is sent as the "userid" attribute of the "__register" event.
        String uuid = DeviceConfig.getDeviceId(context);
        Map<String, String> eventAnalysis = new HashMap<>();
        eventAnalysis.put("userid", uuid);
        MobclickAgent.onEvent(context, "__register", eventAnalysis);
        Log.d("Init", "UMAnalysis深度激活成功:" + uuid);
    }

    @Override
    public void reportEvent(String event, String label) {
        HashMap<String, String> map = new HashMap<>();
        map.put("eventId", event);
        map.put("label", label);
        MobclickAgent.onEvent(context, "customEvent", map);
    }

    @Override
    public void reportAdLoaded(AdUnitProp adUnitProp, String trackType, String param) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_network", adUnitProp.netWork.toString());
        map.put("ad_type", adUnitProp.adType.toString());
        map.put("ad_index", String.valueOf(adUnitProp.index));
        map.put("ad_id", adUnitProp.adKey);
        map.put("track_type", trackType);
        map.put("param", param);

        // The event id embeds network, track type and ad key, e.g. network N, "trackClickAd" and
        // key K give "poly_N_ad_trackClickAd_K".
        MobclickAgent.onEvent(context, "poly_" + adUnitProp.netWork + "_ad_" + trackType + "_" + adUnitProp.adKey, map);

        // trackType must not be null here, because a switch on a null String throws
        // NullPointerException; unmatched types send only the detailed event.
        switch (trackType) {
            case "trackShowAd":
                // A show counts only when the playback param is "start" or "complete"; other show
                // params send no custom event.
                if ("complete".equals(param) || "start".equals(param)) {
                    MobclickAgent.onEvent(context, "__cust_event_1");
                }
                break;
            case "trackClickAd":
                MobclickAgent.onEvent(context, "__cust_event_2");
                break;
            case "trackDownloadFinished":
                MobclickAgent.onEvent(context, "__cust_event_3");
                break;
            case "trackInstalled":
                MobclickAgent.onEvent(context, "__cust_event_4");
                break;
        }
    }

    @Override
    public void reportError(String trackType, String param) {
        HashMap<String, String> map = new HashMap<>();
        map.put("trackType", trackType);
        map.put("param", param);
        MobclickAgent.onEvent(context, "trackGame", map);
    }

    /**
     * No analytics event is sent for this callback.
     */
    @Override
    public void onRegisterUserActivated() {

    }
}
