/*
 * A CompletableFuture settles once, so the first handle or failure given to task is what every
 * reader sees.
 */
package async;

import database.FirestoreHandle;

import java.util.concurrent.CompletableFuture;

public final class FirestoreRequest {
    // Completed by whoever obtains the handle
    public final CompletableFuture<FirestoreHandle> task = new CompletableFuture<>();
}
