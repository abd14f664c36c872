/*
 * Checks DeviceInfo2.toJson: the full field set with its key order and encoded values, and which
 * keys are left out when idfa, appVersion or the screen size are empty or null.
 */
package ybad;

import static org.junit.Assert.*;

import by.pellevan.med.ConsentStatus;
import com.google.gson.JsonObject;
import org.junit.Test;

public class DeviceInfo2Test {
    /**
     * Every other field is fixed, so only idfa, appVersion and the screen size vary between cases.
     */
    private static JsonObject json(String idfa, String appVersion, DeviceInfo2.ScreenSize size) {
        return new DeviceInfo2(idfa, "v", ConsentStatus.Denied, 7L, appVersion, 3, "os", "dev", "s", "en_US",
                size, ConnectionType.Wifi, DeviceInfo.DeviceType.Tablet).toJson();
    }

    @Test
    public void toJson() {
        JsonObject full = json("a", "1.0", new DeviceInfo2.ScreenSize(10, 20, 1.5f, 2.5f));
        // Denied is expected to encode as gdprConsent 20, Wifi as connection 2 and Tablet as
        // deviceType 5, and the text comparison also fixes the key order.
        assertEquals("{\"idfa\":\"a\",\"idfv\":\"v\",\"gdprConsent\":20,\"gdprConsentTs\":7,\"sdkVersion\":2020063000,"
                + "\"deviceOs\":\"os\",\"deviceName\":\"dev\",\"sessionId\":\"s\",\"locale\":\"en_US\",\"connection\":2,"
                + "\"deviceType\":5,\"appVersion\":\"1.0\",\"avc\":3,\"screenWidth\":10,\"screenHeight\":20,"
                + "\"xDpi\":1.5,\"yDpi\":2.5}", full.toString());

        JsonObject bare = json("", null, null);
        // The full output has 17 keys; an empty idfa, a null appVersion and a null size drop six
        // keys (idfa, appVersion, and the four screen keys), which leaves 11.
        assertEquals(11, bare.size());
        assertFalse(bare.has("idfa") || bare.has("appVersion") || bare.has("xDpi"));
        // A null idfa is left out just like an empty one.
        assertFalse(json(null, null, null).has("idfa"));
    }
}
