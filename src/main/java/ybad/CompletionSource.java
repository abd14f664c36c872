/*
 * Producer side of a Task: getTask hands out the task, and each setter forwards to the matching
 * trySet method, turning a false answer into IllegalStateException.
 */
package ybad;

/**
 * Completes its task once, as a result, an error or cancellation. A second set fails.
 */
public class CompletionSource<TResult> {
    private final Task<TResult> task;

    public CompletionSource() {
        task = new Task<TResult>();
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        // A false answer means the task had already completed, so the first setter to run wins and
        // any later one throws.
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public void setError(Exception error) {
        if (!task.trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public void setCancelled() {
        if (!task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }
}
