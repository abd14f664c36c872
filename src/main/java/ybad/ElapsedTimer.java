/*
 * Measures time from start to stop and logs it at verbose level. It works only if verbose logging
 * was enabled for the tag when the timer was built.
 */
package ybad;

import android.os.SystemClock;
import android.util.Log;

public class ElapsedTimer {
    private final String label;
    private final String tag;
    private final boolean disabled;

    private long startTime;
    private long elapsedMs;

    public ElapsedTimer(String label, String tag) {
        this.label = label;
        this.tag = tag;
        disabled = !Log.isLoggable(tag, Log.VERBOSE);
    }

    private void logElapsed() {
        Log.v(tag, label + ": " + elapsedMs + "ms");
    }

    public synchronized void start() {
        if (!disabled) {
            startTime = SystemClock.elapsedRealtime();
            elapsedMs = 0;
        }
    }

    public synchronized void stop() {
        if (disabled) return;
        // A nonzero elapsedMs means the timer has already stopped, so repeat stops don't log until
        // start resets it. A 0 ms measurement still allows a later stop to log.
        if (elapsedMs != 0) {
            return;
        }
        elapsedMs = SystemClock.elapsedRealtime() - startTime;
        logElapsed();
    }
}
