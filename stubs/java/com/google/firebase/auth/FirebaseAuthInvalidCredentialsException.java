// Stand-in for the outside library, written for this app: it does the work in memory.
// Wrong password, malformed e-mail or an unusable credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
