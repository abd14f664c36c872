/*
 * Three SettableFutures share one handler: one failed and never observed, one completed, and one
 * failed but observed late through transform. Only the unobserved failure is expected to be
 * reported, exactly 5000 ms after setException. Setting a value again throws AlreadySetException
 * on a failed future and AlreadyCompletedException on a completed one.
 */
package ybad;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettableFutureTest {
    @Test
    public void unobservedFailureIsRethrownAfterFiveSeconds() throws Exception {
        RecordingReporter reporter = new RecordingReporter();
        SafeHandler handler = new SafeHandler(getMainLooper(), reporter);
        ShadowLooper looper = shadowOf(getMainLooper());
        Exception boom = new Exception("boom");
        SettableFuture<String> future = new SettableFuture<>(handler);
        future.setException(boom);
        SettableFuture<String> done = new SettableFuture<>(handler);
        done.set("v");
        SettableFuture<String> recovered = new SettableFuture<>(handler);
        recovered.setException(new Exception());
        // idle runs queued work but not delayed work, so the 5 s report is still pending;
        // transform is attached only after completion.
        looper.idle();
        final Exception[] seen = new Exception[1];
        recovered.asFuture().transform(new AsyncProcessor<String, Void>() {
            public ParseResult<Void> execute(String s) { return successVoid(); }
            public ParseResult<Void> recover(Exception e) { seen[0] = e; return successVoid(); }
        });
        // At 4999 ms nothing is reported yet, and the observer added after completion has already
        // received its exception.
        looper.idleFor(4999, MILLISECONDS);
        assertTrue(reporter.reports.isEmpty());
        assertNotNull(seen[0]);
        looper.idleFor(1, MILLISECONDS);
        // The reported message is boom's toString, so what reaches the handler is another
        // exception that carries boom, not boom itself.
        assertEquals("[MedHandler.dispatchMessage java.lang.Exception: boom]", reporter.reports.toString());

        try {
            future.set("late");
            fail();
        } catch (AlreadySetException expected) {
        }
        // A future that completed normally rejects a second set with a different exception type
        // than a failed one.
        try {
            done.set("again");
            fail();
        } catch (AlreadyCompletedException expected) {
        }
    }
}
