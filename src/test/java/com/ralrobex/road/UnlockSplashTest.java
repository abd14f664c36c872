/*
 * Checks when UnlockSplash starts SplashActivity. It starts nothing while an activity is in the
 * foreground or while the splash key is empty. Once the app is in the background with a key, it
 * starts the activity once with the key as the splashKey extra, and an immediate second show
 * starts nothing.
 */
package com.ralrobex.road;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polysdk.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnlockSplashTest {
    @Test
    public void showsAfterBackgroundOncePerCoolDown() {
        // Resets the static activityCount so activities from earlier tests don't affect this one.
        ReflectionHelpers.setStaticField(MainApplication.class, "activityCount", 0);
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        UnlockSplash.statusChange();
        UnlockSplash.show(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Pausing and stopping the only activity moves the app to the background.
        c.pause().stop();
        RemoteConfig.SK = "";
        UnlockSplash.statusChange();
        UnlockSplash.show(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        RemoteConfig.SK = "sk";
        UnlockSplash.statusChange();
        UnlockSplash.show(a);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("sk", i.getStringExtra("splashKey"));
        UnlockSplash.show(a);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
