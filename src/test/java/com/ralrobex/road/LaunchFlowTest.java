/*
 * Tests the launch path from MainActivity through the ExcuteInitActivity consent screen. Agreeing
 * starts SayKitActivity and ends the first launch, while disagreeing or pressing back finishes
 * MainActivity. Other tests cover a later launch through MainApplication, skipping init when the
 * activity is brought to front or runs in another process, and the toast for a bad first-splash
 * network. answer relies on the main and request fields that launch sets, so launch must run
 * first.
 */
package com.ralrobex.road;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.yb.adsdk.R;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import by.pellevan.SayKitActivity;
import ybad.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private Intent request;

    private ExcuteInitActivity launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        request = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcuteInitActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(ExcuteInitActivity.class, request).setup().get();
    }

    /**
     * Button 0 means pressing back; any other value is the id of a view to click.
     */
    private Intent answer(ExcuteInitActivity init, int button) {
        if (button == 0) {
            init.onBackPressed();
        } else {
            init.findViewById(button).performClick();
        }
        assertTrue(init.isFinishing());
        // Only the result code is handed back; null takes the place of the result intent.
        shadowOf(main).receiveResult(request, shadowOf(init).getResultCode(), null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreeOpensGame() {
        Intent game = answer(launch(), R.id.agree_btn);
        assertEquals(SayKitActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(InitManager.isFirstBlood());
        // Agreeing also leaves these channel and app id values in AppConfig.
        assertEquals("dongxin_toutiao_smart_d", AppConfig.channel);
        assertEquals("YOUR_TT_APP_ID", AppConfig.appId);
    }

    @Test
    public void disagreeOrBackClosesApp() {
        assertNull(answer(launch(), R.id.disagree_btn));
        assertTrue(main.isFinishing());
        // Builds a fresh MainActivity for the back-key case, which replaces main and request.
        assertNull(answer(launch(), 0));
        assertTrue(main.isFinishing());
        // Neither refusal ends the first launch.
        assertTrue(InitManager.isFirstBlood());
    }

    @Test
    public void secondLaunchInitsOnceWithoutConsent() {
        InitManager.lostFirstBlood();
        // Clearing the flag lets app.onCreate be seen setting it again.
        MainApplication.isInit = false;
        app.onCreate();
        assertTrue(MainApplication.isInit);
        assertEquals(4, SDKBridge.adUnitProps.size());
        MainApplication.normalInit(app);
        // A second normalInit is refused, and the refusal shows up as this log line.
        assertTrue(ShadowLog.getLogsForTag("MainApplication").stream().anyMatch(l -> l.msg.equals("twice init!!!")));
        ExcuteInitActivity init = Robolectric.buildActivity(ExcuteInitActivity.class).create().get();
        assertTrue(init.isFinishing());
        // With the first launch already over, the init screen finishes as soon as it is created,
        // reporting PERMISSIONS_GRANTED without asking for consent.
        assertEquals(MainActivity.PERMISSIONS_GRANTED, shadowOf(init).getResultCode());
    }

    @Test
    public void broughtToFrontAndOtherProcessSkipInit() {
        Intent front = new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, front).create().get();
        assertTrue(m.isFinishing());
        assertNull(shadowOf(m).getNextStartedActivityForResult());
        InitManager.initListener = null;
        // A process name with a suffix after the package name makes onCreate leave initListener
        // unset.
        ShadowApplication.setProcessName(app.getPackageName() + ":push");
        app.onCreate();
        assertNull(InitManager.initListener);
    }

    @Test
    public void badFirstSplashNetworkToastsButStillStartsInit() {
        InitManager.HAS_FIRST_SPLASH_AD = true;
        InitManager.FIRST_SPLASH_NET_WORK = "topon";
        launch();
        // Resetting the static flag before the assertion keeps a failed assertion from leaving it
        // set for other tests.
        InitManager.HAS_FIRST_SPLASH_AD = false;
        assertEquals("首次开屏广告平台配置错误", ShadowToast.getTextOfLatestToast());
    }
}
