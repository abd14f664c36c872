/*
 * Writes info and error messages to Logcat under the DiagnosticLog tag, errors with the
 * exception's stack trace.
 */
package ybad;

import android.content.Context;
import android.util.Log;

/**
 * Logs diagnostic messages.
 */
public final class DiagnosticLog {
    private static final String TAG = "DiagnosticLog";

    private DiagnosticLog() {
    }

    public static void logInfo(Context context, String message) {
        Log.i(TAG, message);
    }

    public static void logError(Context context, String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
