/*
 * Holds a rewarded manager and the client config, and declares no methods of its own.
 */
package ybad;

public final class RewardedStateObserver {
    private final RewardedManager manager;
    private final ClientConfig config;

    public RewardedStateObserver(RewardedManager manager, ClientConfig config) {
        this.manager = manager;
        this.config = config;
    }
}
