/*
 * Calls ConsentManager.onResume with a null context on the test's main thread and expects exactly
 * one report, code -9, saying IdfaHolder.updateData ran on the main thread.
 */
package ybad;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    @Test
    public void noContextAndMainThreadRefresh() {
        RecordingReporter reporter = new RecordingReporter();
        ConsentManager consent = new ConsentManager(MedSettings::new, reporter, null);
        consent.onResume(null);
        assertEquals("[-9 IdfaHolder.updateData was called on the main thread]", reporter.reports.toString());
    }
}
