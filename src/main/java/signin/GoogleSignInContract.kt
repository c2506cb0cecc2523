/*
 * Signs users in, up and out through Firebase Auth, and turns Firebase's auth-state changes into
 * the app's AuthState for one registered AuthListener. Each request method starts a Firebase task
 * and answers only through the callbacks it is given, from that task's listeners, so none of them
 * blocks. currentUser is held here: updateUser sets it, and signOut or a state change to no
 * Firebase user clears it, while the sign-in methods leave it alone. Calling setListener starts
 * state reporting, and calling it again first releases the old listener.
 */
package signin

import app.veldalix.data.User
import app.veldalix.mapper.userFromFirebase
import auth.AuthListener
import auth.AuthProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.messaging.FirebaseMessaging
import com.zentelix.android.AuthState

/**
 * The app's sign-in provider over Firebase Auth: e-mail accounts, and Google accounts by the id
 * token the Google sign-in hands back. An account counts as signed in once its e-mail address is
 * confirmed.
 */
class GoogleSignInContract : AuthProvider<Unit, GoogleSignInAccount?> {

    /**
     * Each access calls FirebaseAuth.getInstance(), so adding and removing the state listener both
     * act on the instance current at that call.
     */
    private val auth: FirebaseAuth
        get() = FirebaseAuth.getInstance()

    /**
     * These two are set together by setListener and cleared together by release, so this object
     * never keeps more than one Firebase listener registered.
     */
    private var listener: AuthListener? = null
    private var authStateListener: FirebaseAuth.AuthStateListener? = null

    override var currentUser: User? = null
        private set

    override fun loginByEmail(
        email: String,
        password: String,
        onSuccess: (User?) -> Unit,
        onVerify: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        auth.signInWithEmailAndPassword(email, password)
            .addOnSuccessListener { result ->
                val user = result.user
                // An unconfirmed address gets onVerify instead of a user, and neither onSuccess
                // nor onFailure is called then.
                if (user.isEmailVerified) onSuccess(userFromFirebase(user)) else onVerify()
            }
            .addOnFailureListener { e ->
                // A wrong password is answered with no user, which the sign-in shows as such.
                if (e is FirebaseAuthInvalidCredentialsException) onSuccess(null) else onFailure(e)
            }
    }

    override fun createUserByEmail(
        email: String,
        userName: String,
        password: String,
        onSuccess: (User?) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        auth.createUserWithEmailAndPassword(email, password)
            .addOnSuccessListener { result ->
                val user = result.user
                val profile = UserProfileChangeRequest.Builder().setDisplayName(userName).build()
                // The display name is saved first; onSuccess runs only after updateProfile
                // succeeds, and a failure there goes to onFailure although the account was already
                // created.
                user.updateProfile(profile)
                    .addOnSuccessListener {
                        // The new account is confirmed through the mail sent here.
                        user.sendEmailVerification()
                        onSuccess(userFromFirebase(user))
                    }
                    .addOnFailureListener { onFailure(it) }
            }
            .addOnFailureListener { onFailure(it) }
    }

    override fun checkEmail(
        email: String,
        onResult: (Boolean, Boolean) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        auth.fetchSignInMethodsForEmail(email)
            .addOnSuccessListener { result ->
                val methods = result.signInMethods
                // Example: methods containing "password" give (true, false); methods from another
                // provider only give (false, true); an unknown address with no methods gives
                // (false, false).
                val hasEmailAccount = methods.contains(EMAIL_PASSWORD)
                // An address known only through another provider has no e-mail account to use.
                onResult(hasEmailAccount, methods.isNotEmpty() && !hasEmailAccount)
            }
            .addOnFailureListener { onFailure(it) }
    }

    override fun loginByGoogle(token: String?, onSuccess: (User?) -> Unit, onFailure: () -> Unit) {
        // A null token fails at once, with no Firebase call; this method's onFailure carries no
        // exception.
        if (token == null) {
            onFailure()
            return
        }
        auth.signInWithCredential(GoogleAuthProvider.getCredential(token, null))
            .addOnSuccessListener { onSuccess(userFromFirebase(it.user)) }
            .addOnFailureListener { onFailure() }
    }

    override fun resetPassword(email: String, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        auth.sendPasswordResetEmail(email)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun sendEmailConfirmation(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        // With nobody signed in, onFailure gets an IllegalStateException and no mail is sent; the
        // return hands back onFailure's Unit.
        val user = auth.currentUser ?: return onFailure(IllegalStateException("Nobody is signed in"))
        user.sendEmailVerification()
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun signOut(onSuccess: () -> Unit) {
        // Firebase's signOut returns at once, so currentUser is cleared and onSuccess called right
        // away; a registered state listener also reports SignOut.
        auth.signOut()
        currentUser = null
        onSuccess()
    }

    override fun updateUser(user: User?) {
        currentUser = user
    }

    override fun setListener(listener: AuthListener) {
        release()
        this.listener = listener
        // Firebase calls a newly added AuthStateListener with the current user, so the new
        // listener gets the present state straight away.
        val stateListener = FirebaseAuth.AuthStateListener { onAuthStateChanged(it.currentUser) }
        authStateListener = stateListener
        auth.addAuthStateListener(stateListener)
    }

    override fun release() {
        authStateListener?.let { auth.removeAuthStateListener(it) }
        authStateListener = null
        listener = null
    }

    private fun onAuthStateChanged(user: FirebaseUser?) {
        // Without a registered listener nothing happens, not even the clearing of currentUser
        // below.
        val listener = listener ?: return
        if (user == null) currentUser = null
        // Example: a user whose address is not yet confirmed maps to EmailConfirmation and no
        // token is fetched; after confirming, the same user maps to SignIn.
        val state = when {
            user == null -> AuthState.SignOut
            !user.isEmailVerified -> AuthState.EmailConfirmation
            else -> AuthState.SignIn
        }
        listener.onAuthChanged(state)
        // The token is fetched after onAuthChanged, and its callback uses the listener captured
        // above, so it still reaches that listener if release runs in between.
        if (state == AuthState.SignIn) {
            // The device's push token goes with the signed-in user.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { listener.onTokenChanged(it) }
        }
    }

    private companion object {
        /** Firebase's sign-in method of an e-mail and password account. */
        const val EMAIL_PASSWORD = "password"
    }
}
