// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served here). The
// in-memory database never cancels a listener, so none is ever made; the type is what
// onCancelled receives.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
