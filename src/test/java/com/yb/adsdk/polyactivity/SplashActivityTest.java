/*
 * Checks that SplashActivity, even with the permanent privacy flag set, shows only a view whose
 * text includes the splashKey extra, adds no privacy buttons, and finishes when that text is
 * tapped.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yb.adsdk.polysdk.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsKeyWithoutPrivacyButtonsAndFinishesOnTap() {
        RemoteConfig.NEED_PERMANENT_PRIVACY = true;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("splashKey", "sk1");
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, i).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // There is exactly one child under the content frame: the text sits inside a wrapper
        // group, and nothing else was added.
        assertEquals(1, content.getChildCount());
        TextView splash = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(splash.getText().toString().contains("sk1"));
        assertFalse(a.isFinishing());
        splash.performClick();
        assertTrue(a.isFinishing());
    }
}
