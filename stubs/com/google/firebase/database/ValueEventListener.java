// Stand-in for the Firebase Realtime Database client (not served by any registry): the callback
// interface for value events, delivered on the main looper.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
