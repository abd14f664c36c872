package ybad;

/**
 * Holds Core, the base of BaseTask.
 */
class TaskBase {
    static class Core {
    }
}
