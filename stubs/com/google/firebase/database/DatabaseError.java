// Stand-in for the Firebase Realtime Database client (not served by any registry): the error type
// of ValueEventListener.onCancelled. The in-memory database never fails, so none is ever created.
package com.google.firebase.database;

public class DatabaseError {
}
