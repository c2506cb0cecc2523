// Stand-in for the outside library, written for this app: it does the work in memory.
// One object per stored account; FirebaseAuth keeps it and hands it out as the current user.
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String signInProvider;
    private String displayName;
    private Uri photoUrl;
    private boolean emailVerified;
    private String idToken;

    FirebaseUser(String uid, String email, String signInProvider, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.signInProvider = signInProvider;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized Uri getPhotoUrl() {
        return photoUrl;
    }

    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    /** As in the library, always "firebase"; the sign-in provider is answered by B0(). */
    public String getProviderId() {
        return "firebase";
    }

    /** Succeeds while the account exists; the object already holds the stored state. */
    public Task<Void> reload() {
        if (!FirebaseAuth.getInstance().holds(this)) return Tasks.forException(FirebaseAuth.userGone());
        return Tasks.forResult(null);
    }

    /** Succeeds for a stored account; the flag changes only through FirebaseAuth.verifyEmailForTests. */
    public Task<Void> sendEmailVerification() {
        if (!FirebaseAuth.getInstance().holds(this)) return Tasks.forException(FirebaseAuth.userGone());
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (!FirebaseAuth.getInstance().holds(this)) return Tasks.forException(FirebaseAuth.userGone());
        synchronized (this) {
            if (request.displayNameSet) displayName = request.getDisplayName();
            if (request.photoUriSet) photoUrl = request.getPhotoUri();
        }
        return Tasks.forResult(null);
    }

    /** The token of the current sign-in; forceRefresh issues a new one and tells the token listeners. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!auth.holds(this)) return Tasks.forException(FirebaseAuth.userGone());
        if (forceRefresh) auth.refreshToken(this);
        return Tasks.forResult(new GetTokenResult(token()));
    }

    synchronized String token() {
        return idToken;
    }

    synchronized void setToken(String token) {
        idToken = token;
    }

    synchronized void setEmailVerified(boolean verified) {
        emailVerified = verified;
    }

    String signInProvider() {
        return signInProvider;
    }

    // Minified names some callers use.

    /** = getUid (guess from the caller LoginActivity.registerPushToken) */
    public String J0() {
        return getUid();
    }

    /** = getEmail (guess from the caller LoginActivity.registerPushToken) */
    public String I0() {
        return getEmail();
    }

    /**
     * The provider the user signed in with ("password", "google.com"); the caller compares it
     * with the providers' PROVIDER_ID.
     */
    public String B0() {
        return signInProvider;
    }
}
