package ybad;

import java.util.UUID;

public final class SystemInfo {
    /**
     * The session id: one per process.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SystemInfo() {
    }

    public static String getInfo() {
        return SESSION_ID;
    }
}
