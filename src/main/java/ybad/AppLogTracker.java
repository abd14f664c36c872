/*
 * Forwards ad and game callbacks to the AppLog analytics library as custom events. Each report
 * builds a JSONObject with the AppLog device id, its own fields and the current time in
 * milliseconds, then sends it through AppLog.onEventV3. If filling the JSON fails, the
 * JSONException is printed and the partly filled object is still sent. Deep activation registers
 * through GameReportHelper instead, and register activation sends the lifetime ad-show count along
 * with whether it met the threshold.
 */
package ybad;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogTracker extends AdCallbackBase {

    /**
     * 创建达成情况的json数据
     */
    private  JSONObject buildShowCountJson(){
        // 1 means the target was reached and 2 means it was not. For example, with a threshold of
        // 10, a count of 12 gives 1 and a count of 9 gives 2.
        int achieve =  InitManager.getLifeMvpAdShowCount() >= InitManager.CORE_MONO_AD_SHOW_COUNT ? 1 : 2;
        JSONObject json = new JSONObject();
        try {
            json.put("device_id",AppLog.getDid());
            json.put("customize_name","广告展示次数");
            // The count is read again here, separately from the read used for is_achieve.
            json.put("customize_param",InitManager.getLifeMvpAdShowCount());
            json.put("is_achieve",achieve);
            json.put("time",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onDeepUserActivated() {
        GameReportHelper.onEventRegister(AppConfig.appId,true);
        // The logged id comes from DeviceConfig with the inherited context, not from
        // AppLog.getDid() as in the events.
        Log.d("Init","TTAnalysis注册成功:"+DeviceConfig.getDeviceId(context));
    }

    @Override
    public void onRegisterUserActivated(){
        AppLog.onEventV3("customize",buildShowCountJson());
    }

    @Override
    public void reportEvent(String eventName, String label) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id",AppLog.getDid());
            json.put("eventId",eventName);
            json.put("label",label);
            json.put("time",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("customEvent", json);
    }

    @Override
    public void reportAdLoaded(AdUnitProp prop,String trackType,String subType) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id",AppLog.getDid());
            json.put("ad_network",prop.netWork);
            json.put("ad_type",prop.adType);
            json.put("ad_index",prop.index);
            json.put("ad_id",prop.appId);
            json.put("track_type",trackType);
            json.put("param",subType);
            json.put("time",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event name is trackType itself, which is also copied into the track_type field.
        AppLog.onEventV3(trackType, json);
    }

    @Override
    public void reportError(String trackType, String param) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id",AppLog.getDid());
            json.put("trackType",trackType);
            json.put("param",param);
            json.put("time",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every error goes under the fixed event name "trackGame", with trackType carried only as
        // a field.
        AppLog.onEventV3("trackGame", json);
    }
}
