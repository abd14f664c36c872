// Stand-in for Umeng's remote-config server (UMRemoteConfig): fetchConfig reads the values from
// the java.util.Properties file named by the system property "umeng.remote.config.file" (no
// setting: no values), then onFetchComplete; activeFetchConfig makes them active, then
// onActiveComplete; getConfigValue answers the active value or null.
package com.umeng.cconfig;

import android.util.Log;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class UMRemoteConfig {
    private static final String TAG = "UMRemoteConfig";
    public static final String FILE_PROPERTY = "umeng.remote.config.file";
    private static UMRemoteConfig instance;

    private OnConfigStatusChangedListener listener;
    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized UMRemoteConfig getInstance() {
        if (instance == null) {
            instance = new UMRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        Log.i(TAG, "setConfigSettings autoUpdate=" + settings.autoUpdateModeEnabled);
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously on the caller's thread and reads a local file; Umeng fetches from its
     * servers in the background.
     */
    public void fetchConfig() {
        String path = System.getProperty(FILE_PROPERTY);
        Properties values = new Properties();
        if (path != null) {
            try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                values.load(in);
            } catch (IOException e) {
                Log.e(TAG, "fetch failed: " + path, e);
                return;
            }
        }
        fetched = values;
        Log.i(TAG, "fetched " + values + " from " + path);
        if (listener != null) {
            listener.onFetchComplete();
        }
    }

    public void activeFetchConfig() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
        Log.i(TAG, "activeFetchConfig " + active);
        if (listener != null) {
            listener.onActiveComplete();
        }
    }

    public String getConfigValue(String key) {
        return active.getProperty(key);
    }
}
