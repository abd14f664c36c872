package ybad;

/**
 * A future was completed a second time.
 */
public class FutureException extends Exception {
    public FutureException(String message) {
        super(message);
    }
}
