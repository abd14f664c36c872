package ybad;

/**
 * Rolls a file over; answers false when it failed, so the time-based roll over can be cancelled.
 */
public interface FileRollOverPolicy {
    boolean rollFileOver();

    void cancelTimeBasedFileRollOver();
}
