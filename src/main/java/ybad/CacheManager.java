/*
 * Stores a WaterfallLoader and a ClientConfig given at construction; no methods.
 */
package ybad;

public final class CacheManager {
    private final WaterfallLoader loader;
    private final ClientConfig config;

    public CacheManager(WaterfallLoader loader, ClientConfig config) {
        this.loader = loader;
        this.config = config;
    }
}
