/*
 * Holds a waterfall loader and the client config; load only writes a fixed debug line through the
 * config's logger.
 */
package ybad;

public final class RewardedManager {
    private final WaterfallLoader loader;
    private final ClientConfig config;

    public RewardedManager(WaterfallLoader loader, ClientConfig config) {
        this.loader = loader;
        this.config = config;
    }

    public void load() {
        config.logger.logDebug("RewardedManager.load");
    }
}
