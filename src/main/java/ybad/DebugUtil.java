package ybad;

/**
 * Debug switches, read from the system properties "saymed.debug" and "saymed.gdprApplicable".
 */
public final class DebugUtil {
    private DebugUtil() {
    }

    public static boolean isDebugEnabled() {
        return Boolean.getBoolean("saymed.debug");
    }

    /**
     * The GDPR override, or null when none is set.
     */
    public static Boolean getGdprApplicable() {
        String value = System.getProperty("saymed.gdprApplicable");
        return value == null ? null : Boolean.valueOf(value);
    }
}
