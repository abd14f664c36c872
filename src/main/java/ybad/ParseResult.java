package ybad;

/**
 * The outcome of a step in a future chain: a value, an exception, or a pending future that will
 * deliver one of the two. empty() is the null result a processor gives when it has nothing.
 */
public final class ParseResult<T> {
    private static final ParseResult<?> EMPTY = new ParseResult<>(null, null, null);

    private final T value;
    private final Exception exception;
    private final ChainableFuture<T> chainable;

    private ParseResult(T value, Exception exception, ChainableFuture<T> chainable) {
        this.value = value;
        this.exception = exception;
        this.chainable = chainable;
    }

    @SuppressWarnings("unchecked")
    public static <T> ParseResult<T> empty() {
        return (ParseResult<T>) EMPTY;
    }

    public static <T> ParseResult<T> forResult(T value) {
        return new ParseResult<>(value, null, null);
    }

    public static <T> ParseResult<T> forError(Exception exception) {
        return new ParseResult<>(null, exception, null);
    }

    public static <T> ParseResult<T> success(T value) {
        return forResult(value);
    }

    public static <T> ParseResult<T> failure(Exception exception) {
        return forError(exception);
    }

    public static boolean isNullResult(ParseResult<?> result) {
        return result == null || result == EMPTY;
    }

    public boolean isSuccess() {
        return exception == null && chainable == null;
    }

    public boolean isPending() {
        return chainable != null;
    }

    public boolean isChainable() {
        return chainable != null;
    }

    public ChainableFuture<T> getChainable() {
        return chainable;
    }

    public T getValue() {
        return value;
    }

    public Exception getException() {
        return exception;
    }
}
