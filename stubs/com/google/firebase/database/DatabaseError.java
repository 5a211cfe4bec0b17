// Stand-in for Firebase Realtime Database (not served by any registry): the error that a
// cancelled listener gets. The local tree never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
