/*
 * Keeps process-wide static state for ad tracking and analytics. init stores the Application,
 * channel, key and secret, and registerOaid, initReyun, initUmeng and initToutiao each append a
 * listener to one shared list. The report and notify methods pass each event to every listener in
 * that list, so a tracker added later misses events sent before it. init must run before the other
 * calls, since they read app and channel, and registerPush also needs setPushConfig first.
 */
package ybad;

import android.app.Application;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    private static Application app;
    public static String appId;
    public static String channel;
    public static String appKey;
    public static String appSecret;
    public static UMPushConfig pushConfig;
    /**
     * Fan-out target for every event method. It keeps duplicates, so a tracker set up twice
     * receives each event twice.
     */
    private static List<AdCallbackBase> listeners = new ArrayList<>();

    public static void init(Application app, String appKey, String channel, String appSecret) {
        AppConfig.app = app;
        AppConfig.channel = channel;
        AppConfig.appKey = appKey;
        AppConfig.appSecret = appSecret;
    }

    public static void registerOaid(){
        listeners.add(new OaidFetcher(app));
    }
    /**
     * Returns early for users already marked deep. Otherwise any one lifetime threshold is enough:
     * for example, reaching CORE_MONO_AD_SHOW_COUNT ad shows activates the user even if eCPM and
     * LTV are still below their limits.
     */
    public static void activateDeepUser() {
        if (InitManager.isDeepUser()) {
            return;
        }

        if (InitManager.getLifeMvpAdShowCount() >= InitManager.CORE_MONO_AD_SHOW_COUNT
                || InitManager.getLifeHighEcpm() >= InitManager.CORE_MONO_ECPM
                || InitManager.getLifeLtv() >= InitManager.CORE_MONO_LTV) {
            InitManager.activeDeepUser();
            // Initializing Umeng here, before trackFirstEvent, puts its tracker in the list in
            // time to receive onDeepUserActivated.
            if (InitManager.CUSTOM_DEEP_ACTIVE){
                initUmeng(InitManager.um_app_key, InitManager.um_message_secret);
            }
            trackFirstEvent();
            LogUtil.d("深度用户/关键行为激活");
        }
    }
    public static void activateRegisterUser() {
        // Listeners are notified before registerUser records the state, and the isRegisterUser
        // check guards both steps.
        if (!InitManager.isRegisterUser()) {
            notifyRegisterUserActivated();
            InitManager.registerUser();
            LogUtil.d("注册用户激活");
        }
    }
    public static void trackFirstEvent() {
        for (AdCallbackBase listener : listeners) {
            listener.onDeepUserActivated();
        }
    }
    public static void notifyRegisterUserActivated() {
        for (AdCallbackBase listener : listeners) {
            listener.onRegisterUserActivated();
        }
    }
    public static void reportError(String trackType,String param) {
        for (AdCallbackBase listener : listeners) {
            listener.reportError(trackType,param);
        }
    }
    public static void setPushConfig(UMPushConfig config){
        pushConfig = config;
    }

    /**
     * The tracker and the channel come from the static fields, not the app parameter, so init must
     * have run.
     */
    public static void initReyun(Application app,String appId){
        Tracking.initWithKeyAndChannelId(app,appId,channel);
        listeners.add(new AdTrackingCallback(AppConfig.app));
        LogUtil.d("热云监测初始化完成");
    }
    /**
     * The parameters are passed to Umeng as its key and secret. Each call appends another
     * AnalyticsTracker to the listener list.
     */
    public static void initUmeng(String appId, String appSecret) {
        UMConfigure.init(app, appId, channel, UMConfigure.DEVICE_TYPE_PHONE, appSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        listeners.add(new AnalyticsTracker(app));
        LogUtil.d("友盟监测初始化完成");
    }
    public static void reportEvent(String eventName,String label) {
        for (AdCallbackBase listener : listeners) {
            listener.reportEvent(eventName,label);
        }
    }
    public static void registerPush(){
        PushAgent mPushAgent = PushAgent.getInstance(app);
        mPushAgent.setResourcePackageName("com.yb.adsdk");
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("ContentValues", "注册成功：deviceToken：-------->  " + deviceToken);
            }
            @Override
            public void onFailure(String code, String msg) {
                Log.e("ContentValues", "注册失败：-------->  " + "s:" + code + ",s1:" + msg);
            }
        });
        // Throws NullPointerException if setPushConfig was never called. Each vendor channel is
        // registered after the main Umeng registration.
        pushConfig.miPushRegister(app);
        pushConfig.hwPushRegister(app);
        pushConfig.oppoPushRegister(app);
        pushConfig.vivoPushRegister(app);
        LogUtil.d("友盟推送初始化完成");
    }

    public static void initToutiao(String appId){
        AppConfig.appId = appId;
        final InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        // Routes SDK log output to logTtError, which keeps only the message.
        config.setLogger((s, throwable) -> logTtError(s,throwable));
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(app, config);
        listeners.add(new AppLogTracker());
        LogUtil.d("头条监测初始化完成");
    }
    /**
     * The throwable is ignored.
     */
    private static void logTtError(String msg, Throwable throwable){
        LogUtil.tt_d(msg);
    }

    public static void reportAdLoaded(AdUnitProp adUnit, String trackType, String param){
        for (AdCallbackBase listener : listeners) {
            listener.reportAdLoaded(adUnit,trackType,param);
        }
    }
}
