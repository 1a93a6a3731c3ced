/*
 * Runs the wrapped runnable directly and adds nothing, so the follow-up runs on whatever thread
 * calls run().
 */
package androidx.appcompat.widget;

// Wraps the follow-up that kind 0 hands to runOnUiThread
public final class UiThreadRunnable implements Runnable {
    private final Runnable runnable;

    public UiThreadRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
