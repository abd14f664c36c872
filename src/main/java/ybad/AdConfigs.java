package ybad;

import com.google.gson.JsonObject;

/**
 * The "configs" object of the config response; EMPTY when the response has none.
 */
public final class AdConfigs {
    public static final AdConfigs EMPTY = new AdConfigs(new JsonObject());

    public final JsonObject configs;

    private AdConfigs(JsonObject configs) {
        this.configs = configs;
    }

    public static AdConfigs parse(JsonObject configs, ErrorReporter reporter) {
        return new AdConfigs(configs);
    }
}
