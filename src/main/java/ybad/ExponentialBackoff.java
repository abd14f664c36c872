/*
 * Computes retry delays that grow geometrically with the attempt number.
 */
package ybad;

public class ExponentialBackoff implements Backoff {

    private final long initialDelayMillis;
    private final int multiplier;

    public ExponentialBackoff(long initialDelayMillis, int multiplier) {
        this.initialDelayMillis = initialDelayMillis;
        this.multiplier = multiplier;
    }

    @Override
    public long getDelayMillis(int attempt) {
        // The delay is the initial delay times the multiplier raised to the attempt, truncated to
        // a long. With 100 ms, multiplier 2 and attempt 3, the delay is 800 ms. Attempt 0 gives
        // the initial delay.
        return (long)(initialDelayMillis * Math.pow(multiplier, attempt));
    }
}
