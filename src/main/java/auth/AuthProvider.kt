package auth

import app.veldalix.data.User

/**
 * Signs the user in and out. [I] and [O] are the input and output of the activity result that the
 * provider's external sign-in (e.g. Google) goes through. Each call answers through its callbacks.
 */
interface AuthProvider<I, O> {
    fun loginByEmail(email: String, password: String, onSuccess: (User?) -> Unit, onVerify: () -> Unit, onFailure: (Exception) -> Unit)
    fun createUserByEmail(email: String, userName: String, password: String, onSuccess: (User?) -> Unit, onFailure: (Exception) -> Unit)
    /** The signed-in user as the app knows it; null when nobody is signed in. */
    val currentUser: User?

    /** Answers whether the e-mail has an account, and the flag set when it has no e-mail account. */
    fun checkEmail(email: String, onResult: (Boolean, Boolean) -> Unit, onFailure: (Exception) -> Unit)
    fun loginByGoogle(token: String?, onSuccess: (User?) -> Unit, onFailure: () -> Unit)
    fun resetPassword(email: String, onSuccess: () -> Unit, onFailure: (Exception) -> Unit)
    fun sendEmailConfirmation(onSuccess: () -> Unit, onFailure: (Exception) -> Unit)
    fun signOut(onSuccess: () -> Unit)

    /** Replaces the provider's user, e.g. with the profile the backend keeps. */
    fun updateUser(user: User?)

    /** Reports the sign-in state to the listener at once, then on every change, until [release]. */
    fun setListener(listener: AuthListener)

    /** Stops reporting to the listener. */
    fun release()
}
