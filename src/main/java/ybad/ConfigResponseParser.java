/*
 * Turns a config response into a SessionConfig. It builds a MedConfig from the player's GDPR flag,
 * consent and country fields, creates a NetworkEntry for each networks element by its networkId,
 * and parses configs into AdConfigs, which falls back to EMPTY.
 */
package ybad;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ConfigResponseParser extends AsyncProcessor<JsonObject, SessionConfig> {
    private final ErrorReporter reporter;

    public ConfigResponseParser(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * A non-null DebugUtil value overrides the response. Without one, player must contain
     * isGdprApplicable.
     */
    private static MedConfig.Builder buildConfigBuilder(JsonObject player) {
        Boolean isGdprApplicable = DebugUtil.getGdprApplicable();
        if (isGdprApplicable == null) {
            return new MedConfig.Builder(player.get("isGdprApplicable").getAsBoolean());
        } else {
            return new MedConfig.Builder((isGdprApplicable));
        }
    }

    @Override
    public ParseResult<SessionConfig> execute(JsonObject response) {
        JsonObject player = response.getAsJsonObject("player");
        JsonArray networks = response.getAsJsonArray("networks");
        JsonElement configsElement = response.get("configs");
        // A missing or null configs member leaves configs null, and AdConfigs.EMPTY is used below.
        JsonObject configs = configsElement == null || configsElement.isJsonNull() ? null : configsElement.getAsJsonObject();

        MedConfig.Builder configBuilder = buildConfigBuilder(player);

        // Consent status is set only when both the code and its timestamp are present.
        if (player.has("gdprConsent") && player.has("gdprConsentTs")) {
            configBuilder.setStatus(by.pellevan.med.ConsentStatus.fromCode(player.get("gdprConsent").getAsInt()),
                    player.get("gdprConsentTs").getAsLong());
        }

        if (player.has("country")) {
            configBuilder.setConsent(player.get("country").getAsString());
        }

        ArrayList<NetworkEntry> networkList = new ArrayList<>();

        // networks must be present, and every element must be an object with networkId.
        for(JsonElement element : networks) {
            JsonObject object = element.getAsJsonObject();
            int networkId = object.get("networkId").getAsInt();
            networkList.add(new NetworkEntry(by.pellevan.med.AdNetwork.fromId(networkId), object));
        }

        AdConfigs adConfigs = configs == null ? null : AdConfigs.parse(configs, reporter);

        // The raw configs object, which may be null, is kept next to the parsed AdConfigs.
        return success(new SessionConfig(configBuilder.build(), player, networkList,
                adConfigs == null ? AdConfigs.EMPTY : adConfigs,
                configs));
    }
}
