/*
 * Static facade over the ad network, analytics, push and remote config: most methods pass their
 * arguments straight to AppConfig, AbTestManager, PolyAdNetwork, UMRemoteConfig, PushAgent or
 * LogUtil. It keeps two pieces of shared state, the ad unit list and the game activity. Ad setup
 * is two calls in order: initPolyAdProp fills adUnitProps, then regesiter hands that list to
 * PolyAdNetwork, so calling regesiter first registers an empty or stale list. loadBanner needs
 * setUnitPlayerActivity to have run, and it and isNeedShowSplash read keys from RemoteConfig.
 */
package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.message.PushAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.PolyAdNetwork;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;

import java.util.ArrayList;
import java.util.List;

import ybad.AbTestManager;
import ybad.AppConfig;

/**
 * The app's one door to the ad network, analytics, push and remote config.
 */
public class SDKBridge {
    /**
     * Set only by setUnitPlayerActivity and null until then; loadBanner uses it without a check.
     */
    private static Activity unityPlayerActivity;
    /**
     * Cleared and rebuilt by each initPolyAdProp call and read by regesiter, so a later
     * initPolyAdProp replaces what the next regesiter sends.
     */
    public static final List<AdUnitProp> adUnitProps = new ArrayList<>();

    public static void setLogEnable(boolean enable) {
        LogUtil.enable = enable;
    }

    public static String getABGroupId(Context context, String weight) {
        return AbTestManager.assignGroup(context, weight);
    }

    public static void initSDKManager(Application app) {
        // The lambda reads InitManager.initListener when remote config fires, not now, so the
        // listener may be assigned after this call but must be set before that callback.
        RemoteConfig.setListener(() -> InitManager.initListener.OnLoadedRemoteConfig());
    }

    /**
     * Builds one ad unit per non-empty key, in the order of the arguments; nak is the network's
     * app id.
     */
    public static void initPolyAdProp(String netWork, String nak, String ivk, String rvk, String bk, String sk, String nk, String imk) {
        // types[i] names the slot of keys[i]; the two arrays must keep the same length and order.
        String[] types = {"inter", "reward", "banner", "splash", "native", "inter_image"};
        String[] keys = {ivk, rvk, bk, sk, nk, imk};
        adUnitProps.clear();
        for (int i = 0; i < keys.length; i++) {
            // Null and empty keys are both skipped.
            if (keys[i] != null && !keys[i].isEmpty()) {
                // index is the list size before adding, so indices count kept units only. Example:
                // ivk empty, rvk and bk set gives reward at index 0 and banner at index 1.
                adUnitProps.add(new AdUnitProp(netWork, types[i], adUnitProps.size(), keys[i], nak));
            }
        }
    }

    public static void regesiter() {
        PolyAdNetwork.register(adUnitProps);
    }

    public static void setPushConfig(UMPushConfig config) {
        AppConfig.setPushConfig(config);
    }

    public static void initAnalysisManager(Application app, String appKey, String channel, String appSecret) {
        AppConfig.init(app, appKey, channel, appSecret);
    }

    public static void initUMAnalysis(String appKey, String messageSecret) {
        AppConfig.initUmeng(appKey, messageSecret);
    }

    public static void initReyunAnalysis(Application app, String appId) {
        AppConfig.initReyun(app, appId);
    }

    public static void initTTAnalysis(String appId) {
        AppConfig.initToutiao(appId);
        // OAID registration follows the Toutiao init within the same call.
        AppConfig.registerOaid();
    }

    public static void initPolySDK(Context context, String projectName, String channel) {
        // Each init variant passes a network name string first, then that network's own
        // credentials, to PolyAdNetwork.init.
        PolyAdNetwork.init("poly", projectName, channel);
    }

    public static void initOppoPlatform(String appSecret) {
        PolyAdNetwork.init("oppo_platform", appSecret);
    }

    public static void initTopon(String appId, String appKey) {
        PolyAdNetwork.init("topon", appId, appKey);
    }

    public static void initMobrain(String appId) {
        PolyAdNetwork.init("mobrain", appId);
    }

    public static void initOppo(String appId) {
        PolyAdNetwork.init("oppo", appId);
    }

    public static void init233(String appId) {
        PolyAdNetwork.init("233", appId);
    }

    public static String getConfigValue(String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }

    public static void pushAgent_onAppStart(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    public static void setActivity(Activity activity) {
    }

    public static void setUnitPlayerActivity(Activity activity) {
        unityPlayerActivity = activity;
    }

    public static Activity getUnityPlayerActivity() {
        return unityPlayerActivity;
    }

    /** Puts the banner placeholder for RemoteConfig.BK at the bottom of the game screen. */
    public static void loadBanner() {
        // Adds a full-width, wrap-height view pinned to the bottom over the existing content; each
        // call adds another view, and like any view change it must run on the UI thread.
        unityPlayerActivity.addContentView(PolyAdNetwork.createBanner(unityPlayerActivity, RemoteConfig.BK),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public static boolean isNeedShowSplash() {
        // True only when the splash flag is on and RemoteConfig.SK is a non-empty string; a null
        // SK counts as no splash.
        return InitManager.HAS_SPLASH_AD && RemoteConfig.SK != null && !RemoteConfig.SK.isEmpty();
    }
}
