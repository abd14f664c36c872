/*
 * Posts a throwing runnable and then a normal one to three handlers on the main looper: a
 * SafeHandler, a MainThreadHandler and the executor of a ClientConfig. The next runnable still
 * runs after each throw, which gives 3 runs. The first two handlers are expected to report to the
 * reporter with their own prefixes. The first "SayMed" log is expected to be an ERROR that carries
 * the exception.
 */
package ybad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SafeHandlerTest {
    @Test
    public void exceptionsAreReportedAndLooperGoesOn() {
        RecordingReporter reporter = new RecordingReporter();
        List<String> ran = new ArrayList<>();
        Handler[] handlers = {new SafeHandler(Looper.getMainLooper(), reporter), new MainThreadHandler(reporter),
                new ClientConfig(null, null).executor};
        for (Handler handler : handlers) {
            handler.post(() -> { throw new IllegalStateException("boom"); });
            handler.post(() -> ran.add("next"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each entry follows RecordingReporter.reportException's "message cause" format.
        assertEquals("[MedHandler.dispatchMessage boom, MainHandler.dispatchMessage boom]", reporter.reports.toString());
        assertEquals(3, ran.size());
        // Only two reports exist for three throws; this checks that the throw is also logged at
        // ERROR under "SayMed" with the same exception.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("SayMed").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("boom", logged.throwable.getMessage());
    }
}
