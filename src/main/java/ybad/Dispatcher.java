package ybad;

/**
 * Runs its parent's task; see DelegatingTask.
 */
class Dispatcher {
    Dispatcher parent;
    Runnable task;
}
