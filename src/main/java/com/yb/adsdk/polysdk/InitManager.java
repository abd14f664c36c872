/*
 * Keeps per-user ad counters and flags as static fields and mirrors each change into the private
 * SharedPreferences file "user_config". init(context) must run before any other method that
 * writes, because every save, resetDate and launcher reads the stored mContext. init loads the
 * stored values, then compares the stored day string with today's and, on a mismatch, stores today
 * and zeroes only the daily interstitial count. Each mutator updates the in-memory field first and
 * then writes it with apply(). The class also holds public tuning values and button positions, and
 * PrivacyEnter reads those positions.
 */
package com.yb.adsdk.polysdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.yb.adsdk.listener.InitListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import ybad.AppConfig;

@Keep
public class InitManager {
    public static Context mContext;
    public static InitListener initListener;

    /**
     * umeng
     */
    public static String um_app_key;
    public static String um_app_channel;
    public static String um_message_secret;


    public static boolean CUSTOM_DEEP_ACTIVE = false;

    public static int BANNER_WIDTH = 2;


    /**
     * mono变现策略
     */
    public static int CORE_MONO_ECPM = 300;

    public static float CORE_MONO_LTV = 2;

    public static int CORE_MONO_AD_SHOW_COUNT = 20;


    public static double DOLLER_TO_RMB = 6.4474;

    private static final String CONFIG = "user_config";

    private static final String KEY_REGISTER_USER = "register_user";

    private static final String KEY_DEEP_USER = "deep_user";

    private static final String KEY_FIRST_BLOOD = "first_blood";

    private static final String KEY_DATE = "date";

    private static final String KEY_TODAY_INTER_COUNT = "today_inter_count";

    private static final String KEY_LIFE_INTER_COUNT = "novice_inter_count";

    private static final String KEY_LIFE_MVP_AD_SHOW_COUNT = "life_mvp_ad_show_count";

    private static final String KEY_LIFE_LAUNCHER_COUNT = "life_launcher_count";

    /**
     * Mirrors of stored values: init fills them from preferences and the mutators keep both copies
     * in step, so getters never touch disk.
     */
    private static boolean IS_REGISTER_USER;

    private static boolean IS_DEEP_USER;

    private static boolean IS_FIRST_BLOOD;

    /**
     * Last day string written by resetDate; init compares it with getDate() to decide whether the
     * daily count must start over.
     */
    private static String DATE;

    private static int LIFE_INTER_COUNT;

    private static int LIFE_LAUNCHER_COUNT;

    private static int TODAY_INTER_COUNT;

    private static int LIFE_MVP_AD_SHOW_COUNT;

    /**
     * Never loaded or saved here, so it starts at 0.0 in each process and only grows through
     * refreshLifeHighEcpm.
     */
    private static double LIFE_HIGH_ECPM;

    private static double LIFE_LTV;

    public static boolean HAS_FIRST_SPLASH_AD = false;

    public static boolean HAS_SPLASH_AD = false;

    public static boolean HAS_FILTER_PERMISSION = false;

    public static String FIRST_SPLASH_TOPON_AD_KEY;

    public static String FIRST_SPLASH_NET_WORK;

    public static String FIRST_SPLASH_APP_ID;

    public static String FIRST_SPLASH_AD_KEY;

    public static String FIRST_SPLASH_SOURCE_ID;

    public static String NET_WORK;

    //隐私政策button
    public static int PRIVACY_BTN_POS_TOP = 30;
    public static int PRIVACY_BTN_POS_LEFT = 30;
    public static int PRIVACY_BTN_PIXEL = 120;
    //协议button
    public static int AGREEMENT_BTN_POS_TOP = 155;
    public static int AGREEMENT_BTN_POS_LEFT = 30;
    public static int AGREEMENT_BTN_PIXEL = 120;

    /**
     * Clears only the daily count; the lifetime count kept by addLifeInterCount is left alone.
     */
    public static void resetInterCount(){
        TODAY_INTER_COUNT = 0;
        saveInt(KEY_TODAY_INTER_COUNT , TODAY_INTER_COUNT);
    }

    public static void registerUser(){
        IS_REGISTER_USER = true;
        saveBool(KEY_REGISTER_USER , true);
    }

    public static void activeDeepUser(){
        IS_DEEP_USER = true;
        saveBool(KEY_DEEP_USER , true);
    }

    /**
     * The flag defaults to true when nothing is stored, and this method is the only place that
     * changes it, always to false, so once cleared it stays cleared across launches.
     */
    public static void lostFirstBlood(){
        IS_FIRST_BLOOD = false;
        saveBool(KEY_FIRST_BLOOD , false);
    }

    /**
     * Daily and lifetime interstitial counts are separate; callers that want both must call
     * addInterCount and addLifeInterCount.
     */
    public static void addInterCount(){
        TODAY_INTER_COUNT ++;
        saveInt(KEY_TODAY_INTER_COUNT , TODAY_INTER_COUNT);
    }

    public static void addLifeInterCount(){
        LIFE_INTER_COUNT ++;
        saveInt(KEY_LIFE_INTER_COUNT , LIFE_INTER_COUNT);
    }

    public static void addMVPADShowCount(){
        LIFE_MVP_AD_SHOW_COUNT ++;
        saveInt(KEY_LIFE_MVP_AD_SHOW_COUNT , LIFE_MVP_AD_SHOW_COUNT);
    }

    /**
     * Formats the current time in the device's default time zone, so the day changes at local
     * midnight; a new formatter is built on every call.
     */
    public static String getDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static void resetDate(){
        DATE = getDate();
        SharedPreferences settings = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_DATE ,DATE);
        editor.apply();
    }

    /**
     * Counts launches for the lifetime of the install; isFirstLauncher reads the in-memory count,
     * so this must follow init.
     */
    public static void launcher(){
        LIFE_LAUNCHER_COUNT ++;
        SharedPreferences settings = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_LIFE_LAUNCHER_COUNT ,LIFE_LAUNCHER_COUNT);
        editor.apply();
    }

    /**
     * Stores the context for every later write; the values loaded here stay the source for all
     * getters until the process ends.
     */
    public static void init(Context context){
        mContext = context;
        SharedPreferences settings = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        IS_REGISTER_USER = settings.getBoolean(KEY_REGISTER_USER ,  false);
        IS_DEEP_USER = settings.getBoolean(KEY_DEEP_USER ,  false);
        IS_FIRST_BLOOD = settings.getBoolean(KEY_FIRST_BLOOD ,  true);

        DATE = settings.getString(KEY_DATE ,"");
        TODAY_INTER_COUNT = settings.getInt(KEY_TODAY_INTER_COUNT ,0);
        LIFE_INTER_COUNT = settings.getInt(KEY_LIFE_INTER_COUNT ,0);
        LIFE_LAUNCHER_COUNT = settings.getInt(KEY_LIFE_LAUNCHER_COUNT ,0);
        LIFE_MVP_AD_SHOW_COUNT = settings.getInt(KEY_LIFE_MVP_AD_SHOW_COUNT ,0);

        // A changed day string, for example the first init after local midnight, stores today's
        // string and zeroes today's count, while lifetime counts carry over.
        if(!DATE.equals(getDate())){
            resetDate();
            resetInterCount();
        }
    }

    /**
     * Public, unlike saveInt; apply() writes asynchronously, so a crash right after may lose the
     * change even though memory is updated.
     */
    public static void saveBool(String key , boolean value){
        SharedPreferences settings = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key ,value);
        editor.apply();
    }

    private static void saveInt(String key , int value){
        SharedPreferences settings = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key ,value);
        editor.apply();
    }

    public static boolean isRegisterUser(){
        return IS_REGISTER_USER;
    }

    public static boolean isDeepUser(){
        return IS_DEEP_USER;
    }

    public static boolean isFirstBlood(){
        return IS_FIRST_BLOOD;
    }

    /**
     * Uses the in-memory count; after the first launcher() call the count is 1, so this returns
     * true, and after the second it is 2, so it returns false.
     */
    public static  boolean isFirstLauncher(){
        return LIFE_LAUNCHER_COUNT < 2;
    }

    public static int getTodayInterCount(){
        return TODAY_INTER_COUNT;
    }

    public static int getLifeInterCount(){
        return LIFE_INTER_COUNT;
    }

    public static int getLifeMvpAdShowCount(){
        return LIFE_MVP_AD_SHOW_COUNT;
    }

    /**
     * Keeps the larger value: calling it with 1.5 and then 0.8 leaves 1.5.
     * AppConfig.activateDeepUser runs on every call, even when the maximum does not change.
     */
    public static void refreshLifeHighEcpm(double ecpm){
        LIFE_HIGH_ECPM = Math.max(ecpm , LIFE_HIGH_ECPM);
        AppConfig.activateDeepUser();
    }

    public static double getLifeHighEcpm(){
        return LIFE_HIGH_ECPM;
    }

    public static double getLifeLtv() {
        return LIFE_LTV;
    }

    /**
     * Replaces the stored value instead of adding to it, and nothing here persists it.
     */
    public static void setLifeLtv(double lifeLtv) {
        InitManager.LIFE_LTV = lifeLtv;
    }
}
