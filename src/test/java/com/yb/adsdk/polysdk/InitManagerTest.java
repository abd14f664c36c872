/*
 * Checks that InitManager's counters survive a re-init from saved preferences. When the stored
 * date differs from today, the daily interstitial count resets while the lifetime counts stay.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    @Test
    public void countersPersistAndDailyCountResets() {
        Context app = RuntimeEnvironment.getApplication();
        InitManager.init(app);
        InitManager.addInterCount();
        InitManager.addLifeInterCount();
        InitManager.addMVPADShowCount();
        InitManager.launcher();
        // Two launches are recorded, so isFirstLauncher is false after the re-init.
        InitManager.launcher();
        InitManager.init(app);
        assertEquals(1, InitManager.getTodayInterCount());
        assertEquals(1, InitManager.getLifeInterCount());
        assertEquals(1, InitManager.getLifeMvpAdShowCount());
        assertFalse(InitManager.isFirstLauncher());
        // Writes an old date straight into the user_config preferences; commit is synchronous, so
        // the next init reads it.
        app.getSharedPreferences("user_config", 0).edit().putString("date", "2000-01-01").commit();
        InitManager.init(app);
        assertEquals(0, InitManager.getTodayInterCount());
        assertEquals(1, InitManager.getLifeInterCount());
    }
}
