/*
 * Holds remotely tunable ad settings as public static fields with local defaults and fills them
 * from UMRemoteConfig. init turns off automatic updates and registers a callback: a finished fetch
 * is activated explicitly, and activation runs initConfig and then notifies the optional listener.
 * initConfig describes each field by name, type and flags and writes it by reflection, so each
 * item name must exactly match a declared static field. checkValue rejects null, and by flag
 * rejects empty or "0", which leaves the current value. An exception stops the loop, keeps the
 * items already applied, and is reported and logged.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ybad.AppConfig;
import ybad.ConfigItem;

@Keep
public class RemoteConfig {


    /**
     * Only one listener is kept; setListener replaces any earlier one, and null means no
     * notification.
     */
    private static RemoteConfigChangeListener listener;

    public static void setListener(RemoteConfigChangeListener listener) {
        RemoteConfig.listener = listener;
    }

    public static int BANNER_REFRESH_TIME = 60 * 1000;

    public static String NAK = "";

    public static String IVK = "";

    public static String RVK = "";

    public static String BK = "";

    public static String SK = "";

    public static String NK = "";

    public static String IMK = "";

    public static int COOL_DOWN = 0;

    /**
     * These defaults take part in checks only after remote values arrive; their items carry
     * FLAG_NON_ZERO, so a remote "0" keeps the default.
     */
    public static int INTER_AD_GAP = Integer.MAX_VALUE;

    public static int COUNT_DOWN = Integer.MAX_VALUE;

    public static int INTERIMAGAE_COUNT_DOWN = Integer.MAX_VALUE; // 插屏图的延迟时间

    public static int LAUNCH_FREE_INTER = 0;
    public static int NOVICE_FREE_INTER = 0;
    public static int DAILY_FREE_INTER = 0;/*每日无插屏请求次数*/
    public static boolean CRAZY_NETWORK_CHECKER = false;

    public static boolean WJ_ENABLE = true;

    /*开屏隐私永久按钮*/
    public static boolean NEED_PERMANENT_PRIVACY = false;

    /*隐私按钮消失时间*/
    public static int DESTORY_PERMANENT_PRIVACY_TIME = 0;

    /**
     * The ConfigItem list that drives initConfig's reflective copy; the items are appended by
     * initConfig itself.
     */
    private static List<ConfigItem> configList=new ArrayList<>();


    /**
     * Distinct bits, so combined flags such as FLAG_NON_EMPTY|FLAG_NON_ZERO give 0x0011, and
     * checkValue tests each bit with &.
     */
    public static final int FLAG_NON_EMPTY = 0x0001;
    public static final int FLAG_NON_ZERO=0x0010;

    public static void init() {
        Log.i("RemoteConfig", "init");

        // With auto-update off, fetched values take effect only through the activeFetchConfig call
        // in onFetchComplete.
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(false)
                .build());
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onActiveComplete() {
                Log.i("RemoteConfig", "onActiveComplete");
                // initConfig runs before the listener so the listener already sees updated fields.
                initConfig();
                if(listener != null)listener.onActiveComplete();
            }

            @Override
            public void onFetchComplete() {
                Log.i("RemoteConfig", "onFetchComplete");
                UMRemoteConfig.getInstance().activeFetchConfig();
            }
        });
    }

    public static void initConfig() {
        configList.add(new ConfigItem("BANNER_REFRESH_TIME","int", FLAG_NON_EMPTY));
        configList.add(new ConfigItem("COOL_DOWN", "int", FLAG_NON_EMPTY));
        configList.add(new ConfigItem("INTER_AD_GAP","int",FLAG_NON_EMPTY|FLAG_NON_ZERO));
        configList.add(new ConfigItem("COUNT_DOWN","int",FLAG_NON_EMPTY|FLAG_NON_ZERO));
        configList.add(new ConfigItem("LAUNCH_FREE_INTER","int",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("INTERIMAGAE_COUNT_DOWN","int",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("DAILY_FREE_INTER","int",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("NOVICE_FREE_INTER","int",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("WJ_ENABLE", "bool",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("NEED_PERMANENT_PRIVACY","bool",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("DESTORY_PERMANENT_PRIVACY_TIME","int",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("NAK","string",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("IVK","string",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("RVK","string",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("SK","string",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("BK","string",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("NK","string",FLAG_NON_EMPTY));
        configList.add(new ConfigItem("IMK","string",FLAG_NON_EMPTY));
        try {
            // each item names a static field of this class, set by reflection
            for (ConfigItem item:configList){
                String value= UMRemoteConfig.getInstance().getConfigValue(item.name);
                // A name with no matching field throws NoSuchFieldException, which the catch below
                // handles, skipping every remaining item.
                Field field= RemoteConfig.class.getDeclaredField(item.name);
                if (checkValue(value,item.flag)){
                    if (item.type.equals("int")){
                        // Text that is not an integer, such as "abc", throws NumberFormatException
                        // and ends the loop the same way. The class argument is ignored because
                        // the fields are static.
                        field.setInt(RemoteConfig.class,Integer.parseInt(value));
                    }
                    if (item.type.equals("string")){
                        field.set(RemoteConfig.class,value);
                    }
                    // Only the exact strings "true" and "false" change a bool field; any other
                    // text, such as "TRUE", leaves it as it was.
                    if (item.type.equals("bool")){
                        if (value.equals("true")){
                            field.set(RemoteConfig.class,true);
                        }
                        if (value.equals("false")){
                            field.set(RemoteConfig.class,false);
                        }
                    }
                }
                // Logs every item, including rejected ones, so the remote text can be compared
                // with the value that is actually in effect.
                LogUtil.d(item.name +"|Remote:"+value+"|Local:"+field.get(RemoteConfig.class));
            }
        }catch (Exception e){
            // Reports the exception message as an analytics event and also logs the full stack
            // trace.
            AppConfig.reportEvent("RemoteConfigError",e.getMessage());
            Log.e("RemoteConfig","RemoteConfigError:",e);
        }
    }

    /**
     * Reads a subset of the settings one by one with explicit null, empty and "0" checks, then
     * logs values as SDKBridge.getConfigValue reports them.
     */
    public static void initConfig_old() {
        try {
            String value = UMRemoteConfig.getInstance().getConfigValue("BANNER_REFRESH_TIME");
            if (value != null && !value.equals("")) {
                BANNER_REFRESH_TIME = Integer.valueOf(value);
            }
            value = UMRemoteConfig.getInstance().getConfigValue("COOL_DOWN");
            if (value != null && !value.equals("")) {
                COOL_DOWN = Integer.valueOf(value) ;
            }
            value = UMRemoteConfig.getInstance().getConfigValue("INTER_AD_GAP");
            if (value != null && !value.equals("") && !value.equals("0")) {
                INTER_AD_GAP = Integer.valueOf(value);
            }

            value = UMRemoteConfig.getInstance().getConfigValue("COUNT_DOWN");
            if (value != null && !value.equals("") && !value.equals("0")) {
                COUNT_DOWN = Integer.valueOf(value);
            }
            // The remote key "HAPPY_TIMES" feeds the LAUNCH_FREE_INTER field here, unlike
            // initConfig, which reads a key that matches the field name.
            value = UMRemoteConfig.getInstance().getConfigValue("HAPPY_TIMES");
            if (value != null && !value.equals("")) {
                LAUNCH_FREE_INTER = Integer.valueOf(value);
            }

            value = UMRemoteConfig.getInstance().getConfigValue("NAK");
            if (value != null && !value.equals("")) {
                NAK = value;
            }

            value = UMRemoteConfig.getInstance().getConfigValue("IVK");
            if (value != null && !value.equals("")) {
                IVK = value;
            }

            value = UMRemoteConfig.getInstance().getConfigValue("RVK");
            if (value != null && !value.equals("")) {
                RVK = value;
            }

            value = UMRemoteConfig.getInstance().getConfigValue("SK");
            if (value != null && !value.equals("")) {
                SK = value;
            }

            value = UMRemoteConfig.getInstance().getConfigValue("BK");
            if (value != null && !value.equals("")) {
                BK = value;
            }

            value = UMRemoteConfig.getInstance().getConfigValue("NK");
            if (value != null && !value.equals("")) {
                NK = value;
            }

            LogUtil.d("BANNER_REFRESH_TIME:" + SDKBridge.getConfigValue("BANNER_REFRESH_TIME"));
            LogUtil.d("COUNT_DOWN:" + SDKBridge.getConfigValue("COUNT_DOWN"));
            LogUtil.d("COOL_DOWN:" + SDKBridge.getConfigValue("COOL_DOWN"));
            LogUtil.d("INTER_AD_GAP:" + SDKBridge.getConfigValue("INTER_AD_GAP"));
            LogUtil.d("HAPPY_TIMES:" + SDKBridge.getConfigValue("HAPPY_TIMES"));
            LogUtil.d("NAK:" + SDKBridge.getConfigValue("NAK"));
            LogUtil.d("IVK:" + SDKBridge.getConfigValue("IVK"));
            LogUtil.d("RVK:" + SDKBridge.getConfigValue("RVK"));
            LogUtil.d("SK:" + SDKBridge.getConfigValue("SK"));
            LogUtil.d("BK:" + SDKBridge.getConfigValue("BK"));
            LogUtil.d("NK:" + SDKBridge.getConfigValue("NK"));


        } catch (Exception e) {
            AppConfig.reportEvent("RemoteConfigError",e.getMessage());
            Log.e("RemoteConfig", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * For INTER_AD_GAP (flags 0x0011), "0" passes the empty test but fails the zero test, so it
     * returns false. For COOL_DOWN (FLAG_NON_EMPTY only), "0" returns true and is stored. Only the
     * exact text "0" counts as zero, so "00" passes.
     */
    private static boolean checkValue(String value,int flag){
        if (value==null) return false;
        if((flag&FLAG_NON_EMPTY)!=0&&value.equals("")){
            return false;
        }
        //noinspection RedundantIfStatement
        if ((flag&FLAG_NON_ZERO)!=0&&value.equals("0")){
            return false;
        }
        return true;
    }

}
