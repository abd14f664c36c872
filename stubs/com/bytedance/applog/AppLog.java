// Stand-in for ByteDance's analytics (AppLog): logs each event and its parameters; the device id
// and the OAID are made once per process; an OAID observer is told the OAID at once.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class AppLog {
    private static final String TAG = "AppLog";
    private static String did;
    private static String oaid;

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config);
        if (config.logger != null) {
            config.logger.log("AppLog init " + config, null);
        }
    }

    public static synchronized String getDid() {
        if (did == null) {
            did = UUID.randomUUID().toString();
        }
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        synchronized (AppLog.class) {
            if (oaid == null) {
                oaid = UUID.randomUUID().toString();
            }
        }
        Log.i(TAG, "setOaidObserver oaid=" + oaid);
        observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
    }
}
