/*
 * Holds the cache manager and the client config; load and onShowFailed only write debug lines
 * through the config's logger.
 */
package ybad;

public final class InterstitialController {
    private final CacheManager cacheManager;
    private final ClientConfig config;

    public InterstitialController(CacheManager cacheManager, ClientConfig config) {
        this.cacheManager = cacheManager;
        this.config = config;
    }

    public void load() {
        config.logger.logDebug("InterstitialController.load");
    }

    /**
     * The failure message is logged as given, with no prefix or code.
     */
    public void onShowFailed(String message) {
        config.logger.logDebug(message);
    }
}
