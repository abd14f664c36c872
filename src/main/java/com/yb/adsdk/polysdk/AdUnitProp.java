package com.yb.adsdk.polysdk;

/**
 * One ad unit: network, ad type ("inter", "reward", ...), its index among the units, the ad key
 * and the network's app id.
 */
public class AdUnitProp {
    public String netWork;
    public String adType;
    public int index;
    public String adKey;
    public String appId;

    public AdUnitProp(String netWork, String adType, int index, String adKey, String appId) {
        this.netWork = netWork;
        this.adType = adType;
        this.index = index;
        this.adKey = adKey;
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "[" + netWork + "|" + adType + "|" + index + "|" + adKey + "|" + appId + "]";
    }
}
