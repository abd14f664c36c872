/*
 * Stores a BannerManager and a ClientConfig given at construction and defines no methods.
 */
package ybad;

public final class BannerConfigObserver {
    private final BannerManager manager;
    private final ClientConfig config;

    public BannerConfigObserver(BannerManager manager, ClientConfig config) {
        this.manager = manager;
        this.config = config;
    }
}
