package androidx.appcompat.widget;

// Wraps the follow-up that kind 0 hands to runOnUiThread
public final class c1_2 implements Runnable {
    private final Runnable runnable;

    public c1_2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
