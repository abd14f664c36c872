/*
 * Implements a single-assignment asynchronous result. A Task completes once, with a value, an
 * error or cancellation, through the package-private trySet methods, and any later attempt returns
 * false. Callers chain work with continueWith, continueWithTask and onSuccess, each of which
 * returns the task of a fresh CompletionSource. If this task is still pending, a wrapper is queued
 * under the lock and runs when the task completes; otherwise it is dispatched to the executor at
 * once. One lock object guards all state, including the continuation list, and completion runs the
 * queued wrappers on the completing thread while holding that lock.
 */
package ybad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class Task<TResult> {

    /**
     * Executor used by continueWithDefault and onSuccessDefault. It is assigned in the static
     * block before the cached tasks are built.
     */
    private static final Executor defaultExecutor;
    /**
     * Guards every mutable field below. The getters and trySet methods synchronize on it, and each
     * trySet calls notifyAll on it after completing.
     */
    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * trySetError clears this when an error is set, and getError turns it on; isFaulted also calls
     * getError. trySetError reads it after the continuations have run, to decide whether the error
     * went unread.
     */
    private boolean errorObserved;
    /**
     * Created only for an unread error while an unobserved-error handler is set. getError releases
     * and drops it the first time the error is read.
     */
    private UnobservedErrorNotifier errorNotifier;
    /**
     * Holds the wrappers queued by continueWith and continueWithTask while the task is pending.
     * runContinuations sets it to null after running them. This is harmless because registration
     * only adds while completed is false, under the same lock.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();

    /**
     * Shared, already completed instances returned by forResult and getCancelledTask, so common
     * results need no new task.
     */
    private static Task<?> nullResult;
    private static Task<Boolean> trueResult;
    private static Task<Boolean> falseResult;
    private static Task<?> cancelledTask;
    /**
     * Read without the lock, hence volatile. When it is null, trySetError attaches no notifier.
     */
    private static volatile UnobservedErrorHandler unobservedExceptionHandler;

    static {
        // The executor provider is initialized before its executor is fetched, and both happen
        // before the cached tasks below complete.
        ExecutorProvider.init();
        defaultExecutor = ExecutorProvider.getExecutor();
        Initializer.init();

        // A null argument can only bind to the TResult constructor, because a primitive boolean
        // cannot be null, so this task holds a null result.
        nullResult = new Task<>(null);
        trueResult = new Task<Boolean>(Boolean.valueOf(true));
        falseResult = new Task<Boolean>(Boolean.valueOf(false));
        // For a literal true, overload resolution prefers the boolean constructor before trying
        // boxing, so this task is cancelled. The Boolean objects above select the result
        // constructor instead.
        cancelledTask = new Task<>(true);
    }

    public static <TResult> Task<TResult> getCancelledTask() {
        // Unchecked cast: the single cancelled instance carries no result, so it can serve every
        // type parameter.
        return (Task<TResult>) cancelledTask;
    }

    /**
     * Completion source bound to a freshly created task.
     */
    public class TaskCompletionSource extends CompletionSource<TResult> {
        TaskCompletionSource() {}
    }

    /**
     * Returns a handler for an unobserved error during a task's completion
     */
    public static UnobservedErrorHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    /**
     * Creates a TaskCompletionSource to handle task completion assignment
     */
    public static <TResult> Task<TResult>.TaskCompletionSource newTaskCompletionSource() {
        // The inner source is bound to this new task through its enclosing instance.
        Task<TResult> task = new Task<TResult>();
        return task.new TaskCompletionSource();
    }

    /**
     * Returns the result of the {@link Task}
     */
    public TResult getResult() {
        // Only trySetResult assigns the field, so this returns null while the task is pending and
        // for cancelled or faulted tasks.
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Runs every registered continuation once and then drops the list.
     */
    private void runContinuations() {
        // Called only from the trySet methods, which already hold the lock. Each wrapper therefore
        // runs on the completing thread with the lock held; the wrappers queued by the continue
        // methods only hand work to an executor.
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    // A checked exception is wrapped in RuntimeException. Any exception ends the
                    // loop and propagates out of the calling trySet method.
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Dropping the list releases the wrappers. No more are added because completed is
            // already true.
            continuations = null;
        }
    }

    /**
     * Determines whether the {@link Task} has been completed.  {@see #isCancelled()}, {@see #isFaulted()}, and
     * {@see #getResult()} provide additional details about the state of the {@link Task}
     */
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Determines whether the {@link Task} has been cancelled.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }
    /**
     * Determines whether the {@link Task} has exceptions. {@see #getError()}
     * will contain the specific exception
     */
    public boolean isFaulted() {
        synchronized (lock) {
            // Goes through getError, so checking for a fault also marks the error observed and
            // releases any pending notifier.
            return getError() != null;
        }
    }

    /**
     * Used to specify the handler for an unobserved error in the {@link Task}
     */
    public interface UnobservedErrorHandler {
        void onUnobservedError(Task<?> task, UnobservedException e);
    }

    /**
     * Returns the error that caused the Task to fail
     */
    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;
                if (errorNotifier != null) {
                    errorNotifier.release();
                    errorNotifier = null;
                }
            }
            return error;
        }
    }

    /**
     * Returns false if the task has already completed in any state, so only the first trySet call
     * on a task takes effect.
     */
    boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
            // Wakes any threads waiting on the lock before the continuations run.
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    Task() {
    }

    /**
     * Used only for the cached tasks; completes immediately with the given value.
     */
    private Task(TResult result) {
        trySetResult(result);
    }

    private Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        // Null and Boolean values reuse the cached tasks, so calling forResult(true) twice returns
        // the same instance. Any other value gets a fresh completed task.
        if (value == null) {
            return (Task<TResult>) nullResult;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? (Task<TResult>) trueResult : (Task<TResult>) falseResult;
        }
        CompletionSource <TResult> completionSource = new CompletionSource<TResult>();
        completionSource.setResult(value);
        return completionSource.getTask();
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        // The returned task is already faulted with the given error.
        CompletionSource<TResult> completionSource = new CompletionSource<>();
        completionSource.setError(error);
        return completionSource.getTask();
    }

    boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.error = error;
            // Reset before the continuations run, so a continuation that reads the error
            // synchronously, for example through an executor that runs inline, marks it observed.
            errorObserved = false;
            lock.notifyAll();
            runContinuations();
            // A continuation that read the error has set errorObserved. Otherwise, if a handler is
            // registered, a notifier is attached until getError is called.
            if (!errorObserved && getUnobservedExceptionHandler() != null) {
                errorNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }

    /**
     * Runs the continuation on the executor and passes its outcome to the source.
     */
    private static <TContinuationResult, TResult> void runContinuation(
            final CompletionSource<TContinuationResult> source,
            final Continuation<TResult, TContinuationResult> continuation,
            final Task<TResult> task,
            Executor executor,
            final CancellationToken token) {
        try {
            executor.execute(new Runnable(){

                @Override
                public void run() {
                    try{
                        // The token is checked on the executor thread just before the continuation
                        // runs. A cancellation there cancels the returned task instead of running
                        // the continuation.
                        if(token != null){
                            token.throwIfCancellationRequested();
                        }
                        source.setResult(continuation.then(task));
                    } catch(final CancellationException exception){
                        // CancellationException is caught ahead of Exception because it is itself
                        // a RuntimeException. When the continuation throws it, the result is also
                        // a cancellation rather than a fault.
                        source.setCancelled();
                    } catch (final Exception exception){
                        source.setError(exception);
                    }
                }
            });
        } catch (final Exception e) {
            // If the executor refuses the job, the failure is wrapped and the returned task faults
            // instead of staying pending.
            source.setError(new WrappedException(e));
        }
    }

    /**
     * Like runContinuation, except that the continuation returns a task. The returned task then
     * mirrors that inner task's final state instead of holding the task itself.
     */
    private static <TContinuationResult, TResult> void runTaskContinuation(
            final CompletionSource<TContinuationResult> source,
            final Continuation<TResult, Task<TContinuationResult>> continuation,
            final Task<TResult> task,
            Executor executor,
            final CancellationToken token) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (token != null) {
                            token.throwIfCancellationRequested();
                        }
                        Task<TContinuationResult> nextTask = continuation.then(task);
                        // A null inner task completes the outer one with a null result rather than
                        // failing it.
                        if (nextTask == null) {
                            source.setResult(null);
                        } else {

                            // The inner task is observed on the default executor, whatever
                            // executor was passed here.
                            nextTask.continueWithDefault(new Continuation<TContinuationResult, Void>() {
                                @Override
                                public Void then(Task<TContinuationResult> task) {
                                    // The token is checked again when the inner task finishes. A
                                    // cancellation requested while the inner task ran therefore
                                    // cancels the outer task, even if the inner one succeeded.
                                    if (token != null) {
                                        try {
                                            token.throwIfCancellationRequested();
                                        } catch (CancellationException exception) {
                                            source.setCancelled();
                                            return null;
                                        }
                                    }
                                    // Cancelled is tested before faulted. The isFaulted check
                                    // reads the error, which marks it observed on the inner task.
                                    if (task.isCancelled()) {
                                        source.setCancelled();
                                    } else if(task.isFaulted()){
                                        source.setError(task.getError());
                                    } else {
                                        source.setResult(task.getResult());
                                    }
                                    return null;
                                }
                            });
                        }
                    } catch (final CancellationException exception) {
                        source.setCancelled();
                    } catch (final Exception exception) {
                        source.setError(exception);
                    }
                }
            });
        } catch (final Exception e) {
            source.setError(new WrappedException(e));
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation,
            final Executor executor,
            final CancellationToken token) {
        boolean completed;
        final CompletionSource<TContinuationResult> source = new CompletionSource<>();

        // Reading completed and queueing the wrapper under one lock means either a concurrent
        // trySet sees the wrapper or this call sees the completed flag, so the continuation is
        // dispatched exactly once.
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        runContinuation(source, continuation, task, executor, token);
                        return null;
                    }
                });
            }
        }

        // An already completed task is dispatched outside the lock, so the executor call does not
        // hold it.
        if (completed) {
            runContinuation(source, continuation, this, executor, token);
        }

        return source.getTask();
    }


    public <TContinuationResult> Task<TContinuationResult> continueWithDefault(
            Continuation<TResult, TContinuationResult> continuation) {
        // Passes no token, so the continuation is never skipped for cancellation.
        return continueWith(continuation, defaultExecutor, null);
    }

    /**
     * Uses the same registration scheme as continueWith, but calls runTaskContinuation so the
     * result follows the task the continuation returns.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(final Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor, final CancellationToken token){
        boolean completed;
        final CompletionSource<TContinuationResult> source = new CompletionSource<>();

        synchronized (lock){
            completed = isCompleted();
            if(!completed){
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        runTaskContinuation(source, continuation, task, executor, token);
                        return null;
                    }
                });
            }
        }
        if(completed){
            runTaskContinuation(source, continuation, this, executor, token);
        }
        return source.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTaskOn(
            final Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor) {
        return continueWithTask(continuation, executor, null);
    }

    /**
     * Runs the continuation only when this task succeeded. A fault is checked first and passed on
     * as a new faulted task with the same error; a cancellation is passed on as the shared
     * cancelled task.
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccess(
            final Continuation<TResult, TContinuationResult> continuation,
            final Executor executor,
            final CancellationToken token) {
        return continueWithTaskOn(
                new Continuation<TResult, Task<TContinuationResult>>() {
                    @Override
                    public Task<TContinuationResult> then(Task<TResult> task) {
                        // The token is checked only here. The inner continueWith below receives
                        // null, so the token is not checked again when the continuation itself
                        // runs.
                        if (token != null) {
                            token.throwIfCancellationRequested();
                        }
                        if (task.isFaulted()) {
                            return Task.forError(task.getError());
                        } else if (task.isCancelled()) {
                            return Task.getCancelledTask();
                        } else {
                            // The task is already complete here, so continueWith dispatches at
                            // once on the same executor, and the outer task mirrors the resulting
                            // inner task.
                            return task.continueWith(continuation, executor, null);
                        }
                    }
                }, executor);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessDefault(
            Continuation<TResult, TContinuationResult> continuation) {
        // Uses the default executor and no cancellation token.
        return onSuccess(continuation, defaultExecutor, null);
    }
}
