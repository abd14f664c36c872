package ybad;

/**
 * Work run once a task completes; it gets the completed task and answers the next one's result.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
