package ybad;

/**
 * Called once when Task loads, after the default executor; nothing more needs setting up.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void init() {
    }
}
