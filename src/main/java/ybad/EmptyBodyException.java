package ybad;

/**
 * A 200 reply came without a body.
 */
public class EmptyBodyException extends Exception {
    public EmptyBodyException(String url) {
        super("Empty body from " + url);
    }
}
