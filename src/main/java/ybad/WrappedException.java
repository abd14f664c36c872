package ybad;

/**
 * Unchecked wrapper for a checked exception.
 */
public class WrappedException extends RuntimeException {
    public WrappedException(Exception cause) {
        super(cause);
    }
}
