package ybad;

/**
 * Thrown when a future that already holds an exception is set again.
 */
public class AlreadySetException extends FutureException {
    public AlreadySetException(ParseResult<?> current, ParseResult<?> attempted) {
        super("Future already failed with " + AlreadyCompletedException.describe(current) + ", rejected " + AlreadyCompletedException.describe(attempted));
    }
}
