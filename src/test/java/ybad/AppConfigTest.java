/*
 * Checks how AppConfig and InitManager report to trackers, counting Robolectric's captured log
 * lines per tag. setUp clears AppConfig's listener list and the lifetime high eCPM by reflection,
 * sets the deep-user thresholds and initialises each tracker, so every test starts from the same
 * state. The tests cover becoming a deep user once eCPM passes the threshold, registering a user
 * only once, and events reaching both trackers.
 */
package ybad;

import static org.junit.Assert.*;

import android.app.Application;

import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts the messages under a tag that start with the given prefix; prefixes such as onEventV3
     * customize keep similar events apart.
     */
    private static long count(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    @Before
    public void setUp() throws Exception {
        Field f = AppConfig.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
        f = InitManager.class.getDeclaredField("LIFE_HIGH_ECPM");
        f.setAccessible(true);
        f.set(null, 0d);
        InitManager.init(app);
        InitManager.CUSTOM_DEEP_ACTIVE = true;
        InitManager.CORE_MONO_ECPM = 150;
        InitManager.CORE_MONO_AD_SHOW_COUNT = 2;
        InitManager.CORE_MONO_LTV = 0.5f;
        InitManager.setLifeLtv(0);
        InitManager.um_app_key = "um";
        AppConfig.init(app, "key", "ch", "");
        AppConfig.initReyun(app, "ry");
        AppConfig.initToutiao("tt");
        AppConfig.registerOaid();
    }

    @Test
    public void highEcpmMakesDeepUser() {
        // 100 is below the CORE_MONO_ECPM of 150, so no deep-user event fires; 200 passes it.
        InitManager.refreshLifeHighEcpm(100);
        assertFalse(InitManager.isDeepUser());
        assertEquals(0, count("Reyun", "setEvent") + count("UMConfigure", "init"));
        InitManager.refreshLifeHighEcpm(200);
        assertTrue(InitManager.isDeepUser());
        assertEquals(1, count("Reyun", "setEvent event_1"));
        assertEquals(1, count("UMConfigure", "init appKey=um"));
        assertEquals(1, count("MobclickAgent", "onEvent __register"));
        assertEquals(1, count("AppLog", "onEventV3 register"));
        // registerOaid in setUp must have saved an OAID by this point.
        assertNotNull(app.getSharedPreferences(OaidStore.PREFS, 0).getString("oaid", null));
    }

    @Test
    public void registerUserOnce() {
        AppConfig.activateRegisterUser();
        AppConfig.activateRegisterUser();
        // A re-init from preferences still sees the user as registered, so the third call reports
        // nothing.
        InitManager.init(app);
        AppConfig.activateRegisterUser();
        assertTrue(InitManager.isRegisterUser());
        assertEquals(1, count("AppLog", "onEventV3 customize"));
    }

    @Test
    public void reportsReachTrackers() {
        AppConfig.initUmeng("um", "");
        AppConfig.reportEvent("ev", "lbl");
        AppConfig.reportError("tt", "p");
        AppConfig.reportAdLoaded(new AdUnitProp("topon", "inter", 0, "k1", "nak"), "trackShowAd", "start");
        assertEquals(1, count("MobclickAgent", "onEvent customEvent"));
        assertEquals(1, count("AppLog", "onEventV3 customEvent"));
        assertEquals(1, count("MobclickAgent", "onEvent trackGame"));
        assertEquals(1, count("AppLog", "onEventV3 trackGame"));
        assertEquals(1, count("MobclickAgent", "onEvent poly_topon_ad_trackShowAd_k1"));
        assertEquals(1, count("MobclickAgent", "onEvent __cust_event_1"));
        assertEquals(1, count("AppLog", "onEventV3 trackShowAd"));
    }
}
