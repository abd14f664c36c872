/*
 * Keeps the ClientConfig it is given; declares no methods.
 */
package ybad;

public final class BannerManager {
    private final ClientConfig config;

    public BannerManager(ClientConfig config) {
        this.config = config;
    }
}
