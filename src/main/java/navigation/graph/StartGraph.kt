/*
 * Builds the nested start graph, which opens at the welcome screen and also holds the intro, login
 * and email confirmation destinations. Only the login and confirmation screens get router
 * callbacks, and login's onMain goes to router.toMain.
 */
package navigation.graph

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.login.compose.IntroScreen
import app.login.compose.LoginScreen
import app.welcome.WelcomeScreen
import com.zentelix.android.navigation.router.EmailConfirmationRoute
import com.zentelix.android.navigation.router.IntroRoute
import com.zentelix.android.navigation.router.LoginRoute
import com.zentelix.android.navigation.router.StartRoute
import com.zentelix.android.navigation.router.StartRouter
import com.zentelix.android.navigation.router.WelcomeRoute

internal fun NavGraphBuilder.startGraph(router: StartRouter) {
    navigation(startDestination = WelcomeRoute.route, route = StartRoute.route) {
        composable(WelcomeRoute.route) {
            WelcomeScreen()
        }

        composable(IntroRoute.route) {
            // The view model comes from hiltViewModel and is scoped to this destination's back
            // stack entry.
            IntroScreen(model = hiltViewModel())
        }

        composable(LoginRoute.route) {
            LoginScreen(onMain = router::toMain)
        }

        composable(EmailConfirmationRoute.route) {
            // This is the same confirmation screen as in the login graph, here driven by the start
            // router, so its back actions call this router's toLogin.
            EmailConformationScreenInstance(
                router = router,
            )
        }
    }
}
