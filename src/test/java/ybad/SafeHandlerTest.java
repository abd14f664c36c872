package ybad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeHandlerTest {
    @Test
    public void exceptionsAreReportedAndLooperGoesOn() {
        RecordingReporter reporter = new RecordingReporter();
        List<String> ran = new ArrayList<>();
        Handler[] handlers = {new SafeHandler(Looper.getMainLooper(), reporter), new MainThreadHandler(reporter)};
        for (Handler handler : handlers) {
            handler.post(() -> { throw new IllegalStateException("boom"); });
            handler.post(() -> ran.add("next"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[MedHandler.dispatchMessage boom, MainHandler.dispatchMessage boom]", reporter.reports.toString());
        assertEquals(2, ran.size());
    }
}
