// Stand-in for the outside library, written for this app: it does the work in memory.
// No account for the e-mail, or the account is gone.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
