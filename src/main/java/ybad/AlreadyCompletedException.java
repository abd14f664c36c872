package ybad;

/**
 * Thrown when a future that already holds a value is set again.
 */
public class AlreadyCompletedException extends FutureException {
    public AlreadyCompletedException(ParseResult<?> current, ParseResult<?> attempted) {
        super("Future already completed with " + describe(current) + ", rejected " + describe(attempted));
    }

    static String describe(ParseResult<?> result) {
        return result.isSuccess() ? "value " + result.getValue() : "exception " + result.getException();
    }
}
