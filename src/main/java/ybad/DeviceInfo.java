/*
 * Supplies device descriptions: an OS version string and a brand-plus-model string, both built
 * once from Build when the class loads, and a phone or tablet classification read from a boolean
 * resource.
 */
package ybad;

import android.content.Context;
import android.os.Build;

import by.pellevan.med.R;

public final class DeviceInfo {
    public enum DeviceType {
        /**
         * getValue returns these numbers; getDeviceType never produces Unknown.
         */
        Unknown(0),
        Phone(4),
        Tablet(5);

        private final int value;

        DeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private static final String osVersion = DeviceInfo.buildOsVersion();;
    private static final String deviceModel = DeviceInfo.buildDeviceModel();

    private static String buildDeviceModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    private static String buildOsVersion() {
        // For example, release 11 on SDK 30 gives "Android OS 11 / API-30".
        return "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static DeviceType getDeviceType(Context context) {
        // Only the isTablet resource decides the result: true gives Tablet and false gives Phone.
        boolean tablet = context.getResources().getBoolean(R.bool.isTablet);

        if (tablet) return DeviceType.Tablet;

        return DeviceType.Phone;
    }
}
