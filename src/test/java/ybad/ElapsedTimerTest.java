/*
 * ElapsedTimer is expected to log under its tag only when verbose logging is enabled for that tag.
 * Verbose is turned on for "Timer" only and the clock is moved forward 120 ms. The test expects
 * exactly one "load: 120ms" entry after two stops, and nothing under "Off".
 */
package ybad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ElapsedTimerTest {
    @Test
    public void logsTheFirstStopOnlyWhenVerboseIsOn() {
        ElapsedTimer quiet = new ElapsedTimer("quiet", "Off");
        quiet.start();
        ShadowLog.setLoggable("Timer", Log.VERBOSE);
        ElapsedTimer timer = new ElapsedTimer("load", "Timer");
        timer.start();
        // idleFor advances Robolectric's clock, and the expected "120ms" shows the timer reads
        // that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        timer.stop();
        // A second stop is expected to add no log line.
        timer.stop();
        quiet.stop();
        assertEquals(1, ShadowLog.getLogsForTag("Timer").size());
        assertEquals("load: 120ms", ShadowLog.getLogsForTag("Timer").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("Off").isEmpty());
    }
}
