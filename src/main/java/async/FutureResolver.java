/*
 * Holds no state: a failed future surfaces as an ExecutionException wrapping its cause, and an
 * interrupted wait as an InterruptedException.
 */
package async;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureResolver {
    private FutureResolver() {
    }

    // Blocks until the future is done
    public static <T> T await(Future<T> future) throws InterruptedException, ExecutionException {
        return future.get();
    }
}
