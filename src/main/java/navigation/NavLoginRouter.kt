package navigation

import androidx.navigation.NavHostController
import routing.LoginRouter

/** Routes by the sign-in state: signed in to main, signed out to login, unconfirmed to confirmation. */
class NavLoginRouter(navController: NavHostController) : LoginRouter {
    private val router = NavRouter(navController)

    override fun onSignedIn() = router.toMain()

    override fun onSignedOut() = router.toLogin()

    override fun onEmailConfirmation() = router.toEmailConfirmation()
}
