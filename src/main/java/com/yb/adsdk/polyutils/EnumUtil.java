/*
 * Holds the NetWork enum of six ad network names.
 */
package com.yb.adsdk.polyutils;

public class EnumUtil {
    public enum NetWork {
        bytedance, qq, topon, oppo, mobrain, two
    }
}
