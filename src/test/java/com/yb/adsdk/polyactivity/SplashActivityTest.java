package com.yb.adsdk.polyactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.adsdk.polysdk.PrivacyEnter;
import com.yb.adsdk.polysdk.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static java.util.concurrent.TimeUnit.SECONDS;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity start(boolean privacy) {
        RemoteConfig.NEED_PERMANENT_PRIVACY = privacy;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("splashKey", "sk1");
        return Robolectric.buildActivity(SplashActivity.class, i).setup().get();
    }

    @Test
    public void showsKeyAndFinishesOnTap() {
        SplashActivity a = start(false);
        ViewGroup content = a.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        TextView splash = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(splash.getText().toString().contains("sk1"));
        assertFalse(a.isFinishing());
        splash.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyButtonsOpenPagesThenGoBlank() {
        RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME = 2000;
        ReflectionHelpers.setStaticField(PrivacyEnter.class, "currTime", 0);
        SplashActivity a = start(true);
        ViewGroup content = a.findViewById(android.R.id.content);
        ImageView privacy = (ImageView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        ImageView agreement = (ImageView) ((ViewGroup) content.getChildAt(2)).getChildAt(0);
        privacy.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("PrivacyPolicy.html"));
        agreement.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("UserProtocal.html"));
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertNotNull(privacy.getDrawable());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertNull(privacy.getDrawable());
        assertNull(agreement.getDrawable());
        assertFalse(agreement.isClickable());
    }
}
