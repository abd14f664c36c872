/*
 * Static logger that writes under the SayMed tag and drops messages whose level sorts below the
 * minimum, which is Info.
 */
package ybad;

import android.util.Log;

import by.pellevan.med.LogLevel;

public final class SayLog {
    private static LogLevel minLevel;

    static {
        SayLog.minLevel = LogLevel.Info;
    }

    public static void log(final LogLevel level, final String message) {
        // Levels are compared by enum declaration order, so levels declared before Info are
        // filtered out.
        if (level.compareTo(SayLog.minLevel) < 0) {
            return;
        }
        // Warning goes to Log.w, Error and Off go to Log.e, and every other level that passes the
        // filter goes to Log.d.
        switch (level) {
            case Warning: {
                Log.w("SayMed", message);
                break;
            }
            case Error:
            case Off: {
                Log.e("SayMed", message);
                break;
            }
            default: {
                Log.d("SayMed", message);
                break;
            }
        }
    }

    public static void logThrowable(final LogLevel level, final String message, final Throwable t) {
        if (level.compareTo(SayLog.minLevel) < 0) {
            return;
        }
        // Uses the same level-to-method mapping as log, and also passes the throwable so its stack
        // trace is printed.
        switch (level) {
            case Warning: {
                Log.w("SayMed", message, t);
                break;
            }
            case Error:
            case Off: {
                Log.e("SayMed", message, t);
                break;
            }
            default: {
                Log.d("SayMed", message, t);
                break;
            }
        }
    }
}
