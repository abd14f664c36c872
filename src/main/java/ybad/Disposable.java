package ybad;

/**
 * Releases what it holds.
 */
public interface Disposable {
    void dispose();
}
