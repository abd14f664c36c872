/*
 * Application setup for an ad and analytics stack, run in full only in the app's main process.
 * onCreate calls init, which fills RemoteConfig and InitManager static fields from literals and
 * BuildConfig, installs an InitListener whose callbacks run initAnalytics and initAdProp, and then
 * either pre-initialises Umeng on first run or calls normalInit. normalInit runs initAnalytics
 * then initAdProp once per process, guarded by isInit. Lifecycle callbacks keep activityCount,
 * which isBackGround exposes to UnlockSplash.
 */
package com.ralrobex.road;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zalratro.turbostars.BuildConfig;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polybridge.WJADSBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.ProcessUtil;
import com.yb.adsdk.push.UMPushConfig;

@Keep
public class MainApplication extends MultiDexApplication {
    /**
     * Built in init as the fixed channel plus the AB group id; it stays null until init runs and
     * is what the analysis manager, Umeng and the poly SDK receive.
     */
    public static String um_app_channel;
    /**
     * Set only by normalInit after both initAnalytics and initAdProp have run, so any later
     * normalInit call returns early.
     */
    public static boolean isInit = false;
    /**
     * Incremented on each activity start and decremented on each stop by callbacks registered only
     * in the main process, so in other processes it stays 0.
     */
    private static int activityCount = 0;   //计数为0在后台，大于零在前台

    /**
     * Builds one log line of the channel and the four ad keys; OnInitEnd logs it.
     */
    public static String dumpAtrr() {
        return "[um_app_channel:" + MainApplication.um_app_channel + "][INTER_VIDEO_KEY:" + RemoteConfig.IVK + "]"
                + "[REWARD_VIDEO_KEY:" + RemoteConfig.RVK + "][BANNER_KEY:" + RemoteConfig.BK + "]"
                + "[SPLASH_KEY:" + RemoteConfig.SK + "]";
    }

    /**
     * All RemoteConfig and InitManager fields are assigned before RemoteConfig.init and
     * SDKBridge.initSDKManager are called, and um_app_channel is built before preInit or
     * normalInit pass it on.
     */
    private void init() {
        Log.i("MainApplication", "<------------------------初始化------------------------->");
        SDKBridge.setLogEnable(false);
        /*网络token*/
        RemoteConfig.NAK = "YOUR_TOPON_APP_ID";
        /*广告key*/
        RemoteConfig.IVK = "YOUR_INTER_PLACEMENT_ID";
        RemoteConfig.RVK = "YOUR_REWARD_PLACEMENT_ID";
        RemoteConfig.BK = "YOUR_BANNER_PLACEMENT_ID";
        RemoteConfig.SK = "YOUR_SPLASH_PLACEMENT_ID";
        RemoteConfig.NK = "";
        RemoteConfig.IMK = "";
        RemoteConfig.INTER_AD_GAP = 1000;
        RemoteConfig.INTERIMAGAE_COUNT_DOWN = 120000;
        RemoteConfig.CRAZY_NETWORK_CHECKER = true;
        RemoteConfig.COUNT_DOWN = BuildConfig.COUNT_DOWN;

        RemoteConfig.COOL_DOWN = BuildConfig.COOL_DOWN;
        RemoteConfig.DAILY_FREE_INTER = BuildConfig.DAILY_FREE_INTER;

        RemoteConfig.NEED_PERMANENT_PRIVACY = BuildConfig.NEED_PERMANENT_PRIVACY;
        RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME = BuildConfig.DESTORY_PERMANENT_PRIVACY_TIME;
        // A non-positive COUNT_DOWN becomes Integer.MAX_VALUE. Because BuildConfig.COUNT_DOWN is 0,
        // this always happens.
        if (RemoteConfig.COUNT_DOWN <= 0)
            RemoteConfig.COUNT_DOWN = Integer.MAX_VALUE;

        // Installed through InitManager.initListener: OnInitAnalytics runs initAnalytics,
        // OnLoadedRemoteConfig runs initAdProp and may disable WJADSBridge, and OnInitEnd only
        // logs.
        InitListener initListener = new InitListener() {
            @Override
            public void OnInitAnalytics() {
                initAnalytics(MainApplication.this);
            }

            @Override
            public void OnInitEnd() {
                LogUtil.d("MainApplication:" + dumpAtrr());
                LogUtil.d("===================MainApplication:Init Complete===================");
            }

            @Override
            public void OnLoadedRemoteConfig() {
                initAdProp(MainApplication.this);
                LogUtil.d("首次开关:" + RemoteConfig.WJ_ENABLE);
                // The same WJ_ENABLE check repeats at the end of initAnalytics, so whichever path
                // runs applies it.
                if (!RemoteConfig.WJ_ENABLE) {
                    WJADSBridge.setEnable(false);
                    LogUtil.d("关了");
                }
            }
        };
        // InitManager.init is called before the InitManager fields below and the listener are
        // assigned.
        InitManager.init(MainApplication.this);
        // With this true, each check of the form !CUSTOM_DEEP_ACTIVE || isDeepUser() reduces to
        // isDeepUser(), so Umeng preInit and UM analysis depend on the deep-user state.
        InitManager.CUSTOM_DEEP_ACTIVE = true;
        InitManager.CORE_MONO_AD_SHOW_COUNT = BuildConfig.CORE_MONO_AD_SHOW_COUNT;
        InitManager.CORE_MONO_ECPM = BuildConfig.CORE_MONO_ECPM;
        InitManager.CORE_MONO_LTV = BuildConfig.CORE_MONO_LTV;
        /*首次开屏广告平台*/
        InitManager.FIRST_SPLASH_NET_WORK = "qq";

        InitManager.FIRST_SPLASH_APP_ID = "";
        InitManager.FIRST_SPLASH_AD_KEY = "";
        InitManager.FIRST_SPLASH_SOURCE_ID = "";
        InitManager.FIRST_SPLASH_TOPON_AD_KEY = "YOUR_SPLASH_PLACEMENT_ID";
        InitManager.HAS_SPLASH_AD = BuildConfig.HAS_SPLASH_AD;
        InitManager.HAS_FIRST_SPLASH_AD = BuildConfig.HAS_FIRST_SPLASH_AD;
        InitManager.NET_WORK = "topon";
        InitManager.HAS_FILTER_PERMISSION = BuildConfig.HAS_FILTER_PERMISSION;
        InitManager.initListener = initListener;
        InitManager.um_app_key = "YOUR_UMENG_APP_KEY";
        InitManager.um_app_channel = "dongxin_toutiao_smart_d";
        InitManager.um_message_secret = "";

        // Toasts a warning when both splash flags are on but the first-splash network is neither
        // bytedance nor qq; with FIRST_SPLASH_NET_WORK set to "qq" above, it equals
        // NetWork.qq.name() and no toast shows.
        if(InitManager.HAS_FIRST_SPLASH_AD && InitManager.HAS_SPLASH_AD && !(InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.bytedance.name())||InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.qq.name())))
        {
            LogUtil.exShowToast(this, "首次开屏广告平台配置错误");
        }

        // This value, not InitManager.um_app_channel, is the channel initAnalytics and Umeng
        // receive.
        um_app_channel = "dongxin_toutiao_smart_d" + SDKBridge.getABGroupId(this, "");

        RemoteConfig.init();
        SDKBridge.initSDKManager(MainApplication.this);
        // On first run only Umeng preInit happens here, and only when allowed; analytics and ad
        // setup then come from the listener callbacks or a later normalInit, while on later runs
        // normalInit does both now.
        if (InitManager.isFirstBlood()) {
            if (!InitManager.CUSTOM_DEEP_ACTIVE || InitManager.isDeepUser()) {
                UMConfigure.preInit(MainApplication.this, "YOUR_UMENG_APP_KEY", um_app_channel);
            }
        }
        else {
            normalInit(MainApplication.this);
        }
        Log.i("MainApplication", "<----------------------初始化完成----------------------->");
    }

    /**
     * Passes topon as the network plus the app id and six ad keys read from RemoteConfig at call
     * time, then registers. Being static synchronized like initAnalytics and normalInit, it never
     * interleaves with them.
     */
    public static synchronized void initAdProp(Context context) {
        SDKBridge.initPolyAdProp(
                EnumUtil.NetWork.topon.name(),
                RemoteConfig.NAK,
                RemoteConfig.IVK,
                RemoteConfig.RVK,
                RemoteConfig.BK,
                RemoteConfig.SK,
                RemoteConfig.NK,
                RemoteConfig.IMK);
        SDKBridge.regesiter();

    }

    /**
     * Order is push config, analysis manager, analytics SDKs, ad-network SDK, then
     * RemoteConfig.initConfig and the WJ switch; it can be reached from both the listener and
     * normalInit.
     */
    public static synchronized void initAnalytics(Application application) {
        /*推送*/
        SDKBridge.setPushConfig(new UMPushConfig()
                .setXiaomiPushConfig("YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY"));

        SDKBridge.initAnalysisManager(application, "turbo_stars", um_app_channel, "none");
        /*埋点*/
        if (!InitManager.CUSTOM_DEEP_ACTIVE || InitManager.isDeepUser())
        {
            SDKBridge.initUMAnalysis("YOUR_UMENG_APP_KEY", "");
        }
        SDKBridge.initReyunAnalysis(application, "");
        SDKBridge.initTTAnalysis("YOUR_TT_APP_ID");
        SDKBridge.initPolySDK(application.getApplicationContext(), "turbo_stars", um_app_channel);

        // The name compared in these five checks is always topon's, so only the topon check is
        // true and only initTopon runs.
        if(EnumUtil.NetWork.topon.name().equals(EnumUtil.NetWork.oppo.name())) {
            SDKBridge.initOppoPlatform("YOUR_OPPO_APP_SECRET");
        }
        if(EnumUtil.NetWork.topon.name().equals(EnumUtil.NetWork.topon.name())) {
            SDKBridge.initTopon(RemoteConfig.NAK, "YOUR_TOPON_APP_KEY");
        }
        if(EnumUtil.NetWork.topon.name().equals(EnumUtil.NetWork.mobrain.name())) {
            SDKBridge.initMobrain(RemoteConfig.NAK);
        }
        if(EnumUtil.NetWork.topon.name().equals(EnumUtil.NetWork.oppo.name())) {
            SDKBridge.initOppo(RemoteConfig.NAK);
        }
        if(EnumUtil.NetWork.topon.name().equals(EnumUtil.NetWork.two.name())) {
            SDKBridge.init233(RemoteConfig.NAK);
        }
        RemoteConfig.initConfig();
        LogUtil.d("多次执行");
        if (!RemoteConfig.WJ_ENABLE) {
            WJADSBridge.setEnable(false);
            LogUtil.d("关了");
        }
    }

    /**
     * True whenever no activity sits between onStart and onStop, including before the first start
     * and in non-main processes.
     */
    public static boolean isBackGround(){
        return activityCount == 0;
    }

    //二次激活执行
    public static synchronized void normalInit(Application application) {
        // The class lock makes the check, both init calls and the set of isInit one step, so
        // concurrent callers run them once.
        if (isInit) {
            Log.i("MainApplication", "twice init!!!");
            return;
        }
        initAnalytics(application);
        initAdProp(application);
        isInit = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WJADSBridge.attachBaseContext(this);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in every process and before init, so um_app_channel is still null when passed here.
        WJADSBridge.onCreate(this, MainActivity.class, um_app_channel);
        //其他进程不做初始化
        String procName = ProcessUtil.getCurrentProcessName(this);
        // From Android P, WebView cannot share one data directory across processes, so each
        // non-main process uses its own name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!getPackageName().equals(procName)) {
                //非主进程使用独立的WebView数据目录
                WebView.setDataDirectorySuffix(procName);
            }
        }
        // init and the activity counter are set up only in the main process.
        if (getPackageName().equals(procName)) {
            init();
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Starts and stops pair up, e.g. A started (1), B started (2), A stopped (1):
                    // still foreground.
                    activityCount++;
                }
                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }
                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    activityCount--;
                }
                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is only called in emulated environments, not on production devices, so this
        // hook rarely runs.
        WJADSBridge.onTerminate();
    }
}
