// Stand-in for the Firebase Realtime Database client (not served by any registry): a location in
// the in-memory tree that FirebaseDatabase holds.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<String>(path);
        childPath.add(key);
        return new DatabaseReference(db, childPath);
    }

    /** Delivers the current value, then the value again after every change at, above or below here. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(path, listener, false);
    }

    public void setValue(Object value) {
        db.set(path, value);
    }
}
