/*
 * Rebuilds a certificate chain into a path from the leaf toward a trusted root, dropping
 * certificates that break the signing chain. It walks the array from index 0 and keeps each
 * certificate that signed the one before it. It then asks the TrustAnchorFinder for an anchor that
 * issued the last kept certificate and appends that anchor. The result must contain a trust
 * anchor, or a CertificateException is thrown.
 */
package ybad;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

final class CertChainCleaner {
    public static X509Certificate[] clean(final X509Certificate[] originalChain, final TrustAnchorFinder trustAnchorFinder) throws CertificateException {
        final LinkedList<X509Certificate> chain = new LinkedList<X509Certificate>();
        // Assumes a non-empty chain; an empty array throws ArrayIndexOutOfBoundsException here.
        boolean foundTrustAnchor = trustAnchorFinder.isTrustAnchor(originalChain[0]);
        chain.add(originalChain[0]);
        int i;
        // Keep each certificate as long as it issued the one before it
        for (i = 1; i < originalChain.length; ++i) {
            // The anchor check runs before the issuer check, so an anchor at the break position
            // still counts even though it is not kept.
            if (trustAnchorFinder.isTrustAnchor(originalChain[i])) {
                foundTrustAnchor = true;
            }
            if (!CertChainCleaner.isIssuerOf(originalChain[i], originalChain[i - 1])) {
                break;
            }
            chain.add(originalChain[i]);
        }
        // After the loop, i is the first index not kept, so i - 1 is the last kept certificate;
        // for example, in [A, B, C] where C did not sign B, i is 2 and an anchor is sought for B.
        final X509Certificate bottom = trustAnchorFinder.findTrustAnchorFor(originalChain[i - 1]);
        if (bottom != null) {
            chain.add(bottom);
            foundTrustAnchor = true;
        }
        if (!foundTrustAnchor) {
            throw new CertificateException("Didn't find a trust anchor in chain cleanup!");
        }
        return chain.toArray(new X509Certificate[chain.size()]);
    }

    /**
     * Requires both a name match (the issuer's subject equals the cert's issuer) and a valid
     * signature under the issuer's public key; any verify failure counts as not the issuer.
     */
    private static boolean isIssuerOf(final X509Certificate issuer, final X509Certificate cert) {
        if (!issuer.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
            return false;
        }
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        }
        catch (GeneralSecurityException e) {
            return false;
        }
    }
}
