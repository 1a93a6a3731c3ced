/*
 * Tests the Firestore BackgroundTask: it waits for request.task to yield a handle, then
 * FirestoreLoader copies the preferences file named by the handle into the target. A failed future
 * must surface as a RuntimeException whose cause is the ExecutionException from the wait.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import async.FirestoreRequest;

import com.google.firebase.firestore.FirestoreTarget;

import database.FirestoreHandle;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.FirestoreLoader;

@RunWith(RobolectricTestRunner.class)
public class FirestoreLoadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirestoreRequest request = new FirestoreRequest();
    private final FirestoreTarget target = new FirestoreTarget();

    @Test
    public void keptDocumentsReachTheTarget() {
        // Writes two documents into the "main" file that the handle will name.
        context.getSharedPreferences("main", 0).edit()
                .putString("users/1", "{\"name\":\"a\"}").putString("users/2", "{\"name\":\"b\"}").commit();
        // Completing the future before run() lets the wait return at once.
        request.task.complete(new FirestoreHandle("main"));

        new BackgroundTask(new FirestoreLoader(), request, context, target).run();

        assertEquals(Map.of("users/1", "{\"name\":\"a\"}", "users/2", "{\"name\":\"b\"}"), target.documents);
    }

    @Test
    public void failedRequestIsRethrown() {
        request.task.completeExceptionally(new IllegalStateException("offline"));

        // Passing run as a method reference lets assertThrows catch what it throws.
        RuntimeException thrown = assertThrows(RuntimeException.class,
                new BackgroundTask(new FirestoreLoader(), request, context, target)::run);

        // The cause is the ExecutionException itself, not the IllegalStateException it wraps.
        assertSame(ExecutionException.class, thrown.getCause().getClass());
    }
}
