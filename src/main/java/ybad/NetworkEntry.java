package ybad;

import com.google.gson.JsonObject;

import by.pellevan.med.AdNetwork;

/**
 * One network of the config response with its raw settings.
 */
public final class NetworkEntry {
    public final AdNetwork network;
    public final JsonObject settings;

    public NetworkEntry(AdNetwork network, JsonObject settings) {
        this.network = network;
        this.settings = settings;
    }
}
