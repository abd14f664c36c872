/*
 * Immutable holder for the parts of a parsed config response: the mediation config, the raw player
 * and configs JSON, the network entries and the ad configs.
 */
package ybad;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * A parsed config response.
 */
public final class SessionConfig {
    public final MedConfig config;
    public final JsonObject player;
    /**
     * Only the reference is final; the list is stored as passed, not copied or wrapped, so its
     * contents can still change.
     */
    public final ArrayList<NetworkEntry> networks;
    public final AdConfigs adConfigs;
    public final JsonObject configs;

    public SessionConfig(MedConfig config, JsonObject player, ArrayList<NetworkEntry> networks, AdConfigs adConfigs, JsonObject configs) {
        this.config = config;
        this.player = player;
        this.networks = networks;
        this.adConfigs = adConfigs;
        this.configs = configs;
    }
}
