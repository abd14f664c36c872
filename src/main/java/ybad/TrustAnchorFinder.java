package ybad;

import java.security.cert.X509Certificate;

/**
 * Tells trust anchors apart and finds the anchor that issued a certificate, or null.
 */
public interface TrustAnchorFinder {
    boolean isTrustAnchor(X509Certificate cert);

    X509Certificate findTrustAnchorFor(X509Certificate cert);
}
