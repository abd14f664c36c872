// Stand-in for MoPub's MoPubErrorCode: the error codes an ad network adapter reports to MoPub.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
