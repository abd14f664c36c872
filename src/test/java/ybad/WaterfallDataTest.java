/*
 * Feeds WaterfallData.fromJson waterfalls of line items built from a sayMed part, a moPub part and
 * an optional rtbOrder part. The listener records the items it accepts and each message it is
 * given. The test expects only items with the first item's adType to be kept, an rtb item with an
 * empty adm to be dropped, and unknown walk strategy values to give warnings. A waterfall whose
 * only item has adType 0 is expected to throw.
 */
package ybad;

import static org.junit.Assert.*;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import by.pellevan.med.LineItem;

@RunWith(RobolectricTestRunner.class)
public class WaterfallDataTest {
    private final ArrayList<String> logs = new ArrayList<>();
    private final ArrayList<LineItem> accepted = new ArrayList<>();
    /**
     * accept always returns true and isAborted is always false, so every rejection comes from
     * WaterfallData and parsing never stops early.
     */
    private final ParseListener listener = new ParseListener() {
        public void log(int code, String message) { logs.add(message); }
        public boolean accept(LineItem lineItem) { accepted.add(lineItem); return true; }
        public boolean isAborted() { return false; }
        public void logThrowable(int code, Exception e, String method) { logs.add(e.getMessage()); }
    };

    /**
     * A null rtb leaves out rtbOrder entirely; an empty string gives adm "".
     */
    private static String item(String sid, int adType, String rtb) {
        return "{\"sayMed\":{\"sid\":\"" + sid + "\",\"adType\":" + adType + ",\"networkId\":1,\"placementId\":\"p\"},"
                + "\"moPub\":{\"cpm\":5,\"precision\":\"x\"}" + (rtb == null ? "" : ",\"rtbOrder\":{\"adm\":\"" + rtb + "\"}") + "}";
    }

    private static JsonObject waterfall(String items) {
        return JsonParser.parseString("{\"waterfallSid\":\"w\",\"lineItems\":[" + items + "],"
                + "\"walkStrategy\":{\"resume\":9,\"suspend\":9}}").getAsJsonObject();
    }

    @Test
    public void keepsItemsOfTheFirstFormat() {
        // Order is a(2), b(1), c(2 with adm), d(2 with empty adm). Only a and c are accepted, b,
        // the only adType 1 item, is the one logged, and d is dropped with an "Empty adm" message.
        WaterfallData data = WaterfallData.fromJson(waterfall(item("a", 2, null) + "," + item("b", 1, null) + ","
                + item("c", 2, "<ad>") + "," + item("d", 2, "")), listener);
        assertEquals("w", data.getSid());
        assertEquals(2, accepted.size());
        assertEquals("a", accepted.get(0).getSid());
        assertFalse(accepted.get(0).isRtb());
        assertEquals("c", accepted.get(1).getSid());
        assertTrue(accepted.get(1).isRtb());
        assertTrue(logs.get(0).contains("Lineitem b"));
        assertTrue(logs.get(1).startsWith("Empty adm"));
        String log = ShadowLog.getLogsForTag("SayMed").toString();
        // resume 9 and suspend 9 are expected to log warnings only, since parsing still returns
        // data.
        assertTrue(log.contains("Unknown ResumeType 9") && log.contains("Unknown SuspendType 9"));
        assertTrue(ShadowLog.getLogsForTag("SayMed").stream().allMatch(l -> l.type == Log.WARN));

        try {
            WaterfallData.fromJson(waterfall(item("e", 0, null)), listener);
            fail();
        } catch (WaterfallData.EmptyWaterfallException expected) {
            // The exception message carries the waterfall sid "w".
            assertEquals("w", expected.getMessage());
        }
    }
}
