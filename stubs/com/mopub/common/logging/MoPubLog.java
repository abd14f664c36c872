// Stand-in for MoPub's MoPubLog: its log level and event names; log prints the event and its
// arguments to android.util.Log.
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {

    public enum LogLevel { DEBUG, INFO }

    public enum AdapterLogEvent { CLICKED, CUSTOM, LOAD_FAILED, LOAD_SUCCESS, SHOW_ATTEMPTED, SHOW_FAILED, SHOW_SUCCESS }

    public enum AdLogEvent { CUSTOM }

    private static final LogLevel logLevel = LogLevel.INFO;

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static void log(AdapterLogEvent event, Object... args) {
        Log.i("MoPub", event + " " + Arrays.toString(args));
    }

    public static void log(AdLogEvent event, Object... args) {
        Log.i("MoPub", event + " " + Arrays.toString(args));
    }
}
