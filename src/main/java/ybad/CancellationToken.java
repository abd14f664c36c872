package ybad;

/**
 * Lets a continuation stop when its work was cancelled.
 */
public interface CancellationToken {
    void throwIfCancellationRequested();
}
