/*
 * Finds the running process's name: the platform call on Android P and later, otherwise a match of
 * this pid in the running-process list.
 */
package com.yb.adsdk.polyutils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtil {
    /**
     * This process's name as the system knows it; null if the system does not list it.
     */
    public static String getCurrentProcessName(Context context) {
        // Application.getProcessName exists only from API 28, so older devices take the lookup
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or list, or no entry with this pid, falls through to null.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
