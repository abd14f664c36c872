/*
 * Starts the SDK's ExcuteInitActivity for a result, after a toast warning when the first-splash
 * network is set to something other than bytedance or qq; the caller's onActivityResult receives
 * the outcome.
 */
package com.ralrobex.road;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

@Keep
public class Utils {
    public static void startInitActivity(Activity activity, String source) {
        LogUtil.d("startInitActivity");
        if(InitManager.HAS_FIRST_SPLASH_AD && InitManager.HAS_SPLASH_AD && !(InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.bytedance.name())||InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.qq.name())))
        {
            LogUtil.exShowToast(activity, "首次开屏广告平台配置错误");
        }
        SDKBridge.setActivity(activity);
        final Intent intent = new Intent(activity, ExcuteInitActivity.class);
        intent.putExtra("name", source);
        activity.overridePendingTransition(0, 0);
        // Request code 0, with the source string in the name extra; SDKBridge already holds this
        // activity from setActivity above.
        activity.startActivityForResult(intent, 0);
    }
}
