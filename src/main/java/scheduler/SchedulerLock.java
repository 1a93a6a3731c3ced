/*
 * Runs a task while holding this object's monitor; monitors are reentrant, so nested runLocked
 * calls on one thread don't deadlock.
 */
package scheduler;

public final class SchedulerLock {
    public synchronized void runLocked(Runnable runnable) {
        runnable.run();
    }
}
