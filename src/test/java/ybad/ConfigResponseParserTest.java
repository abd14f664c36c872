package ybad;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import by.pellevan.med.ConsentStatus;

@RunWith(RobolectricTestRunner.class)
public class ConfigResponseParserTest {
    @Test
    public void parsesPlayerNetworksAndConfigs() {
        JsonObject json = JsonParser.parseString("{\"player\":{\"isGdprApplicable\":true,\"gdprConsent\":20,"
                + "\"gdprConsentTs\":1700,\"country\":\"DE\"},\"networks\":[{\"networkId\":1},{\"networkId\":99}],"
                + "\"configs\":{\"banner\":{}}}").getAsJsonObject();
        ConfigResponseParser parser = new ConfigResponseParser(null);
        SessionConfig config = parser.execute(json).getValue();
        assertTrue(config.config.isGdprApplicable());
        assertEquals(ConsentStatus.Denied, config.config.getStatus());
        assertEquals(1700L, config.config.getTimestamp());
        assertEquals("DE", config.config.getCountry());
        assertEquals("admob", config.networks.get(0).network.toString());
        assertEquals("99", config.networks.get(1).network.toString());
        assertTrue(config.adConfigs.configs.has("banner"));

        json.remove("configs");
        System.setProperty("saymed.gdprApplicable", "false");
        try {
            config = parser.execute(json).getValue();
        } finally {
            System.clearProperty("saymed.gdprApplicable");
        }
        assertSame(AdConfigs.EMPTY, config.adConfigs);
        assertFalse(config.config.isGdprApplicable());
    }
}
