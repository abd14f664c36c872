/*
 * Parses one config JSON with ConfigResponseParser, checks network ids and the banner config, then
 * reuses the same parser and JSON object with configs set to JSON null and isGdprApplicable
 * removed.
 */
package ybad;

import static org.junit.Assert.*;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigResponseParserTest {
    @Test
    public void parsesPlayerNetworksAndConfigs() {
        JsonObject json = JsonParser.parseString("{\"player\":{\"isGdprApplicable\":true,\"gdprConsent\":20,"
                + "\"gdprConsentTs\":1700,\"country\":\"DE\"},\"networks\":[{\"networkId\":1},{\"networkId\":99}],"
                + "\"configs\":{\"banner\":{}}}").getAsJsonObject();
        ConfigResponseParser parser = new ConfigResponseParser(null);
        SessionConfig config = parser.execute(json).getValue();
        // Network id 1 is expected to print as "admob", while 99 is expected to print as its bare
        // number.
        assertEquals("admob", config.networks.get(0).network.toString());
        assertEquals("99", config.networks.get(1).network.toString());
        assertTrue(config.adConfigs.configs.has("banner"));

        // The JSON object is changed in place and parsed again; the system property is set only
        // around that call and cleared in finally, so later tests in the same JVM do not see it.
        json.add("configs", JsonNull.INSTANCE);
        json.getAsJsonObject("player").remove("isGdprApplicable");
        System.setProperty("saymed.gdprApplicable", "false");
        try {
            config = parser.execute(json).getValue();
        } finally {
            System.clearProperty("saymed.gdprApplicable");
        }
        // A null configs section is expected to give the shared AdConfigs.EMPTY instance, checked
        // by identity rather than by equality.
        assertSame(AdConfigs.EMPTY, config.adConfigs);
    }
}
