/*
 * Checks that AbTestManager picks a group from comma-separated weights, saves it, and returns the
 * saved group on later calls whatever weights are passed. Empty or zero weights give no group.
 */
package ybad;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private String assignFresh(String weight) {
        // Clears the saved preferences so a group is drawn fresh.
        app.getSharedPreferences("ab_test_manager_config", 0).edit().clear().commit();
        return AbTestManager.assignGroup(app, weight);
    }

    @Test
    public void weightedGroupIsKept() {
        String group = assignFresh("2,3");
        assertTrue(group.equals("_1") || group.equals("_2"));
        assertEquals(group, AbTestManager.assignGroup(app, "9,0"));
    }

    @Test
    public void noWeightGivesNoGroup() {
        assertEquals("", assignFresh(""));
        assertEquals("", assignFresh("0"));
    }
}
