/*
 * Runs FileRollOverTask twice against a policy. When rollFileOver returns false, the time-based
 * roll-over is cancelled once. When rollFileOver throws, nothing more is cancelled and the
 * exception is logged at ERROR level.
 */
package ybad;

import static org.junit.Assert.*;

import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FileRollOverTaskTest {
    @Test
    public void cancelsOnFailureAndLogsErrors() {
        // Single-element arrays let the anonymous policy change the counters and switches.
        final int[] cancels = {0};
        final RuntimeException boom = new RuntimeException("boom");
        final boolean[] fail = {false};
        FileRollOverPolicy policy = new FileRollOverPolicy() {
            public boolean rollFileOver() {
                if (fail[0]) throw boom;
                return false;
            }
            public void cancelTimeBasedFileRollOver() { cancels[0]++; }
        };
        FileRollOverTask task = new FileRollOverTask(null, policy);
        task.run();
        assertEquals(1, cancels[0]);
        fail[0] = true;
        task.run();
        // The throwing run leaves the cancel count at 1.
        assertEquals(1, cancels[0]);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The logged throwable is matched by identity with boom.
            logged |= item.type == Log.ERROR && item.throwable == boom;
        }
        assertTrue(logged);
    }
}
