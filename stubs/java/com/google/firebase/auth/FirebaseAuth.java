// Stand-in for the outside library, written for this app: it does the work in memory.
// Accounts live in this process only: e-mail accounts (e-mail, password, uid, display name,
// verified flag) and accounts made from a sign-in provider's credential.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private static final class Account {
        final FirebaseUser user;
        final String password;

        Account(FirebaseUser user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    /** E-mail accounts, keyed by the lower-cased e-mail. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** Provider accounts, keyed by provider id and credential token. */
    private final Map<String, FirebaseUser> providerUsers = new HashMap<>();
    private FirebaseUser currentUser;
    private final List<AuthStateListener> authStateListeners = new CopyOnWriteArrayList<>();
    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The current user's uid, or null when nobody is signed in. */
    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        FirebaseUser user;
        synchronized (this) {
            String key = key(email);
            if (!key.matches("[^@\\s]+@[^@\\s]+")) return Tasks.forException(badEmail());
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(
                        "ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthWeakPasswordException(
                        "ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]",
                        "Password should be at least 6 characters"));
            }
            user = new FirebaseUser(newUid(), email.trim(), "password", false);
            accounts.put(key, new Account(user, password));
        }
        signIn(user);
        return Tasks.forResult(() -> user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        FirebaseUser user;
        synchronized (this) {
            Account account = accounts.get(key(email));
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException(
                        "ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!account.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            user = account.user;
        }
        signIn(user);
        return Tasks.forResult(() -> user);
    }

    /**
     * Signs in with a provider's credential: the first sign-in with a token makes the account
     * (e-mail verified, as the provider vouches for it), later ones reuse it.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        FirebaseUser user;
        synchronized (this) {
            String key = credential.getProvider() + ":" + credential.idToken;
            user = providerUsers.get(key);
            if (user == null) {
                // The new account has no e-mail, name or photo, where the library fills them from
                // the provider's profile. Its uid is random rather than taken from the provider.
                user = new FirebaseUser(newUid(), null, credential.getProvider(), true);
                providerUsers.put(key, user);
            }
        }
        FirebaseUser signedIn = user;
        signIn(signedIn);
        return Tasks.forResult(() -> signedIn);
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        checkNotEmpty(email);
        List<String> methods = new ArrayList<>();
        synchronized (this) {
            // Only e-mail accounts are found, and only ever as "password". Provider accounts here
            // have no e-mail, so they never appear. A malformed e-mail gives an empty list, with
            // no ERROR_INVALID_EMAIL failure as in the library.
            if (accounts.containsKey(key(email))) methods.add("password");
        }
        List<String> answer = Collections.unmodifiableList(methods);
        return Tasks.forResult(() -> answer);
    }

    /** Succeeds for a stored e-mail account (no mail is sent). */
    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        synchronized (this) {
            if (!key(email).matches("[^@\\s]+@[^@\\s]+")) return Tasks.forException(badEmail());
            if (!accounts.containsKey(key(email))) return Tasks.forException(userGone());
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) return;
            currentUser.setToken(null);
            currentUser = null;
        }
        notifyListeners(true);
    }

    /** Called at once with the current state, then on every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        // The first callback runs synchronously inside this call, on the caller's thread, where
        // the library posts it to the main thread to run later. The same holds for
        // addIdTokenListener.
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    /** Called at once, then on every sign-in, sign-out and token refresh. */
    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
        listener.onIdTokenChanged(this);
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    // For tests only.

    /** Marks the e-mail account as verified, as following the verification link would. */
    public static void verifyEmailForTests(String email) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            Account account = auth.accounts.get(key(email));
            if (account == null) throw new IllegalArgumentException("No account for " + email);
            account.user.setEmailVerified(true);
        }
    }

    /** Forgets every account, the current user and the listeners. */
    public static void resetForTests() {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            auth.accounts.clear();
            auth.providerUsers.clear();
            auth.currentUser = null;
        }
        auth.authStateListeners.clear();
        auth.idTokenListeners.clear();
    }

    // Used by FirebaseUser.

    synchronized boolean holds(FirebaseUser user) {
        for (Account account : accounts.values()) {
            if (account.user == user) return true;
        }
        return providerUsers.containsValue(user);
    }

    void refreshToken(FirebaseUser user) {
        boolean current;
        synchronized (this) {
            user.setToken(newToken());
            current = user == currentUser;
        }
        if (current) notifyListeners(false);
    }

    static FirebaseAuthInvalidUserException userGone() {
        return new FirebaseAuthInvalidUserException(
                "ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private void signIn(FirebaseUser user) {
        boolean changed;
        synchronized (this) {
            changed = currentUser != user;
            currentUser = user;
            user.setToken(newToken());
        }
        notifyListeners(changed);
    }

    private void notifyListeners(boolean stateChanged) {
        if (stateChanged) {
            for (AuthStateListener l : authStateListeners) l.onAuthStateChanged(this);
        }
        for (IdTokenListener l : idTokenListeners) l.onIdTokenChanged(this);
    }

    private static FirebaseAuthInvalidCredentialsException badEmail() {
        return new FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    private static void checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static String newToken() {
        return UUID.randomUUID().toString();
    }
}
