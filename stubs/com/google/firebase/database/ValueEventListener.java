// Stand-in for Firebase Realtime Database (not served by any registry): a listener of the value at
// one path of the local tree kept by FirebaseDatabase.
package com.google.firebase.database;

public interface ValueEventListener {

    /** Called with the value at the listened path: once when added, then after each change there. */
    void onDataChange(DataSnapshot snapshot);

    /** Called when the listener can no longer be served. */
    void onCancelled(DatabaseError error);
}
