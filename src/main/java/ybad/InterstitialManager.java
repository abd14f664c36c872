/*
 * Holds a waterfall loader and the client config, and offers no methods of its own.
 */
package ybad;

public final class InterstitialManager {
    private final WaterfallLoader loader;
    private final ClientConfig config;

    public InterstitialManager(WaterfallLoader loader, ClientConfig config) {
        this.loader = loader;
        this.config = config;
    }
}
