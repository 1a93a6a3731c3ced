// Stand-in for the Firestore SDK's target, which receives the loaded documents.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirestoreTarget {
    // Document path to its JSON text
    public final Map<String, String> documents = new ConcurrentHashMap<>();
}
