package ybad;

/**
 * Holds a failed task whose error nobody has read; release() drops it once the error is read.
 */
public class UnobservedErrorNotifier {
    private Task<?> task;

    public UnobservedErrorNotifier(Task<?> task) {
        this.task = task;
    }

    public void release() {
        task = null;
    }
}
