package routing

/** Routes by the sign-in state the auth provider reports. */
interface LoginRouter {
    fun onSignedIn()
    fun onSignedOut()
    fun onEmailConfirmation()
}
