/*
 * Copies every pair in the SharedPreferences file named after the handle into the target's
 * documents map.
 */
package storage;

import android.content.Context;

import com.google.firebase.firestore.FirestoreTarget;

import database.FirestoreHandle;

import java.util.Map;

public final class FirestoreLoader {
    // Puts every document that the device keeps for the handle into the target
    public void load(Context context, FirestoreHandle handle, FirestoreTarget target) {
        Map<String, ?> kept = context.getSharedPreferences(handle.name, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> document : kept.entrySet()) {
            // String.valueOf turns a non-string value to text, so an int 5 becomes "5"; a document
            // with the same key is overwritten and others stay.
            target.documents.put(document.getKey(), String.valueOf(document.getValue()));
        }
    }
}
