/*
 * Tests Task: completed tasks from forResult, forError and getCancelledTask, and continuations
 * through continueWith, continueWithTask and onSuccess, with the default or a given executor and
 * cancellation token. A CancellationException thrown by a continuation, or raised by the token,
 * gives a cancelled task. onSuccess passes a failure or cancellation through without calling its
 * function.
 */
package ybad;

import static org.junit.Assert.*;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class TaskTest {
    /**
     * Adds a continuation that runs inline (Runnable::run, null token) and counts down a latch,
     * waits at most 5 s and fails if the latch was not released, then returns the same task so the
     * caller can read its state.
     */
    private static <T> Task<T> await(Task<T> task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.continueWith(t -> { done.countDown(); return null; }, Runnable::run, null);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return task;
    }

    @Test
    public void completesAndChains() throws Exception {
        assertEquals("a", Task.forResult("a").getResult());
        Exception e = new Exception("x");
        Task<String> failed = Task.forError(e);
        assertTrue(failed.isFaulted());
        assertSame(e, failed.getError());

        // "abc".length() gives 3, boxed as Integer.
        assertEquals(Integer.valueOf(3),
                await(Task.forResult("abc").continueWithDefault(t -> t.getResult().length())).getResult());
        assertEquals("ab", await(Task.forResult("a").onSuccessDefault(t -> t.getResult() + "b")).getResult());
        // The task returned by the function is unwrapped, so the result is "ac" rather than a
        // Task.
        assertEquals("ac", await(Task.forResult("a").continueWithTaskOn(
                t -> Task.forResult(t.getResult() + "c"), ExecutorProvider.getExecutor())).getResult());

        // A CancellationException thrown by the continuation is expected to mark the task
        // cancelled rather than faulted.
        Task<Object> cancelled = await(Task.forResult("a").continueWithDefault(t -> {
            throw new CancellationException();
        }));
        assertTrue(cancelled.isCancelled());
    }

    @Test
    public void onSuccessPassesFailureAndCancellation() throws Exception {
        AtomicBoolean called = new AtomicBoolean();
        Exception e = new Exception("x");
        // The failure comes through as the same exception object, and called stays false for both
        // cases.
        Task<Object> failed = await(Task.forError(e).onSuccessDefault(t -> called.getAndSet(true)));
        assertSame(e, failed.getError());
        Task<Object> cancelled = await(Task.getCancelledTask().onSuccessDefault(t -> called.getAndSet(true)));
        assertTrue(cancelled.isCancelled());
        assertFalse(called.get());
    }

    @Test
    public void tokenAndExecutorAreHonoured() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // Counts each runnable handed to it and runs it inline, so the continuation finishes
        // before the call returns.
        Executor counting = r -> { runs.incrementAndGet(); r.run(); };
        AtomicBoolean stop = new AtomicBoolean();
        // The token throws CancellationException once stop is set; until then every check passes.
        CancellationToken token = () -> { if (stop.get()) throw new CancellationException(); };
        assertEquals("ab", await(Task.forResult("a").continueWith(t -> t.getResult() + "b", counting, token)).getResult());
        assertEquals("ac", await(Task.forResult("a").continueWithTask(
                t -> Task.forResult(t.getResult() + "c"), counting, token)).getResult());
        assertEquals("ad", await(Task.forResult("a").onSuccess(t -> t.getResult() + "d", counting, token)).getResult());
        // The three calls above pass four runnables through counting, so this count depends on how
        // many times each variant uses its executor.
        assertEquals(4, runs.get());
        // The function sets stop and returns normally, yet the result is cancelled, so the token
        // is checked again after the function runs.
        assertTrue(await(Task.forResult("a").continueWithTask(t -> {
            stop.set(true);
            return Task.forResult("x");
        }, counting, token)).isCancelled());
        // With stop still set, each variant gives a cancelled task even when started from an
        // already completed one.
        assertTrue(await(Task.forResult("a").continueWith(t -> "x", counting, token)).isCancelled());
        assertTrue(await(Task.forResult("a").continueWithTask(t -> Task.forResult("x"), counting, token)).isCancelled());
        assertTrue(await(Task.forResult("a").onSuccess(t -> "x", counting, token)).isCancelled());
    }
}
