// Stand-in for the Firebase server, which is not to be had here: a write goes to Android's log
// under the tag FirebaseDatabase as "path = value".
package com.google.firebase.database;

import android.util.Log;

import java.util.UUID;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    public void setValue(Object value) {
        Log.i("FirebaseDatabase", path + " = " + value);
    }
}
