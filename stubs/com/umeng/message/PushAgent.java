// Stand-in for Umeng push (PushAgent): register answers with a device token made once per process.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private String deviceToken;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        Log.i(TAG, "setResourcePackageName " + packageName);
    }

    /**
     * Answers at once with a local random token; Umeng gets the token from its servers
     * asynchronously.
     */
    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        Log.i(TAG, "register deviceToken=" + deviceToken);
        callback.onSuccess(deviceToken);
    }

    public void onAppStart() {
        Log.i(TAG, "onAppStart");
    }
}
