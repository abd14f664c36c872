package ybad;

/**
 * Delay before a retry, by attempt number.
 */
public interface Backoff {
    long getDelayMillis(int attempt);
}
