package ybad;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the default executor that Task runs its continuations on.
 */
public final class ExecutorProvider {
    private static Executor executor;

    private ExecutorProvider() {
    }

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public static synchronized Executor getExecutor() {
        return executor;
    }
}
