package auth

import com.zentelix.android.AuthState

/** Told by the auth provider when the sign-in state or the device's push token changes. */
interface AuthListener {
    fun onTokenChanged(token: String)
    fun onAuthChanged(state: AuthState)
}
