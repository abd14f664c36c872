/*
 * Stores a BannerManager and a ClientConfig given at construction; no methods.
 */
package ybad;

public final class BannerObserver {
    private final BannerManager manager;
    private final ClientConfig config;

    public BannerObserver(BannerManager manager, ClientConfig config) {
        this.manager = manager;
        this.config = config;
    }
}
