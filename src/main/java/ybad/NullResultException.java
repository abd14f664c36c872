package ybad;

/**
 * A processor gave the empty result for a value.
 */
public class NullResultException extends Exception {
    public NullResultException() {
        super("Processor returned no result");
    }
}
