// Stand-in for the outside library, written for this app: it does the work in memory.
// An account with the e-mail already exists.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
