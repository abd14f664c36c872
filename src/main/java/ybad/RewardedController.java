/*
 * Holds an interstitial manager and the client config; its only behaviour is logging show-failure
 * messages at debug level.
 */
package ybad;

public final class RewardedController {
    private final InterstitialManager manager;
    private final ClientConfig config;

    public RewardedController(InterstitialManager manager, ClientConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public void onShowFailed(String message) {
        config.logger.logDebug(message);
    }
}
