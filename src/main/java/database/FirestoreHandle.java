/*
 * Names a database; FirestoreLoader opens the SharedPreferences file of this name.
 */
package database;

// The handle of one database
public final class FirestoreHandle {
    public final String name;

    public FirestoreHandle(String name) {
        this.name = name;
    }
}
