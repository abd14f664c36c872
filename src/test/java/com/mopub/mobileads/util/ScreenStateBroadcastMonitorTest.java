/*
 * Checks that the screen state monitor keeps one broadcast receiver registered while it has
 * listeners and none otherwise. It also checks that screen-off and user-present broadcasts reach
 * every listener while screen-on reaches none. Receivers are counted from Robolectric's registry
 * by whether their filter has the SCREEN_OFF action.
 */
package com.mopub.mobileads.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateBroadcastMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();

    private IScreenStateListener listener(final String name) {
        return (Context c, Intent i) -> got.add(name + " " + i.getAction());
    }

    private int receivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) n++;
        }
        return n;
    }

    @Test
    public void registersWhileListenersPresentAndDelivers() {
        // Initialising alone registers nothing; registration waits for the first listener.
        ScreenStateBroadcastMonitor.initConnectionMonitoring(app);
        assertEquals(0, receivers());
        IScreenStateListener a = listener("a"), b = listener("b");
        ScreenStateBroadcastMonitor.addListener(a);
        ScreenStateBroadcastMonitor.addListener(b);
        // Two listeners share a single receiver.
        assertEquals(1, receivers());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // The order of delivery between listeners isn't part of the check, so the list is sorted
        // first.
        got.sort(null);
        assertEquals("[a android.intent.action.SCREEN_OFF, a android.intent.action.USER_PRESENT, "
                + "b android.intent.action.SCREEN_OFF, b android.intent.action.USER_PRESENT]", got.toString());
        ScreenStateBroadcastMonitor.removeListener(a);
        // Removing one of two listeners keeps the receiver, and removing the last one drops it.
        assertEquals(1, receivers());
        ScreenStateBroadcastMonitor.removeListener(b);
        assertEquals(0, receivers());
        ScreenStateBroadcastMonitor.addListener(a);
        assertEquals(1, receivers());
        // stopAll unregisters even while a listener is still present.
        ScreenStateBroadcastMonitor.stopAll();
        assertEquals(0, receivers());
    }
}
