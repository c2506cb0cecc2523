// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
