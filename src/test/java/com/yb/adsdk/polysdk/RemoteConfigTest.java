/*
 * Feeds remote config values through a file whose path is set as a system property that
 * UMRemoteConfig reads. It then runs the SDK bridge init, RemoteConfig.init and UMConfigure.init
 * in that order. The tests check which fields take fetched values and which keep their old ones,
 * and that a value that isn't a number stops processing and is reported to the tracker log.
 * restore puts back the statics a fetch can change.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polybridge.SDKBridge;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import ybad.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private boolean loaded;

    /**
     * Writes the key=value lines to a temporary file as UTF-8; the listener sets loaded when the
     * remote config callback fires.
     */
    private void fetch(String values) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), values.getBytes("UTF-8"));
        System.setProperty(UMRemoteConfig.FILE_PROPERTY, f.getPath());
        InitManager.initListener = new InitListener() {
            public void OnInitAnalytics() { }
            public void OnInitEnd() { }
            public void OnLoadedRemoteConfig() { loaded = true; }
        };
        SDKBridge.initSDKManager(app);
        RemoteConfig.init();
        // Both tests check loaded only after this call returns, so the callback must have run by
        // then.
        UMConfigure.init(app, "um", "ch", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @After
    public void restore() {
        System.clearProperty(UMRemoteConfig.FILE_PROPERTY);
        RemoteConfig.BANNER_REFRESH_TIME = 60 * 1000;
        RemoteConfig.WJ_ENABLE = true;
        RemoteConfig.INTER_AD_GAP = Integer.MAX_VALUE;
        RemoteConfig.COUNT_DOWN = Integer.MAX_VALUE;
    }

    @Test
    public void fetchActivateSetsFieldsByFlags() throws Exception {
        RemoteConfig.COOL_DOWN = 7;
        RemoteConfig.IVK = "iv";
        RemoteConfig.WJ_ENABLE = true;
        RemoteConfig.NEED_PERMANENT_PRIVACY = true;
        RemoteConfig.INTER_AD_GAP = 9;
        RemoteConfig.COUNT_DOWN = 8;
        // Empty values leave COOL_DOWN, COUNT_DOWN and IVK at their preset 7, 8 and iv;
        // INTER_AD_GAP=0 also keeps 9, and yes keeps the privacy flag true.
        fetch("BANNER_REFRESH_TIME=5000\nCOOL_DOWN=\nINTER_AD_GAP=0\nCOUNT_DOWN=\nWJ_ENABLE=false\n"
                + "NEED_PERMANENT_PRIVACY=yes\nNAK=nak1\nIVK=\n");
        assertTrue(loaded);
        assertEquals(5000, RemoteConfig.BANNER_REFRESH_TIME);
        assertEquals(7, RemoteConfig.COOL_DOWN);
        assertEquals(9, RemoteConfig.INTER_AD_GAP);
        assertEquals(8, RemoteConfig.COUNT_DOWN);
        assertFalse(RemoteConfig.WJ_ENABLE);
        assertTrue(RemoteConfig.NEED_PERMANENT_PRIVACY);
        assertEquals("nak1", RemoteConfig.NAK);
        assertEquals("iv", RemoteConfig.IVK);
    }

    @Test
    public void nonNumberStopsLoopAndIsReported() throws Exception {
        AppConfig.init(app, "key", "ch", "");
        AppConfig.initToutiao("tt");
        RemoteConfig.NAK = "old";
        // soon can't be parsed as a number, so processing stops before NAK is reached and its old
        // value remains.
        fetch("BANNER_REFRESH_TIME=soon\nNAK=new\n");
        assertTrue(loaded);
        assertEquals("old", RemoteConfig.NAK);
        // The failure reaches the tracker as a RemoteConfigError custom event.
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream()
                .anyMatch(l -> l.msg.startsWith("onEventV3 customEvent") && l.msg.contains("RemoteConfigError")));
    }
}
