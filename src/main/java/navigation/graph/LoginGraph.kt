/*
 * Builds the nested login navigation graph. A provider-choice screen leads to email login, which
 * can branch to email confirmation or password reset. Each screen's actions become calls on the
 * router or on the caller's onMain callback. The confirmation screen is built by a composable that
 * the start graph also uses.
 */
package navigation.graph

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.login.compose.EmailConfirmationScreen
import app.login.compose.EmailLoginScreen
import app.login.compose.ForgotPasswordScreen
import app.login.compose.LoginSelectTypeScreen
import auth.SignInProvider
import com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel
import com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel
import com.zentelix.android.feature.login.viewmodel.LoginViewModel
import com.zentelix.android.navigation.router.EmailConfirmationRoute
import com.zentelix.android.navigation.router.EmailLoginRoute
import com.zentelix.android.navigation.router.ForgotPasswordRoute
import com.zentelix.android.navigation.router.LoginRoute
import com.zentelix.android.navigation.router.LoginRouter
import com.zentelix.android.navigation.router.SignInRoute
import com.zentelix.android.navigation.router.StartRouter

/**
 * onMain is passed straight to the email screen as its success callback, so the caller decides
 * what leaving the login flow means, not the router.
 */
internal fun NavGraphBuilder.loginGraph(router: LoginRouter, onMain: () -> Unit) {
    // Navigating to LoginRoute.route opens this graph at SignInRoute, the first screen of the
    // flow.
    navigation(startDestination = SignInRoute.route, route = LoginRoute.route) {
        composable(SignInRoute.route) {
            // Calling hiltViewModel inside composable scopes the view model to this destination's
            // back stack entry, so it lives as long as that entry stays on the stack.
            val viewModel: LoginViewModel = hiltViewModel()
            // Only the Email provider leads anywhere; a click on any other provider does nothing
            // here.
            LoginSelectTypeScreen(
                viewModel = viewModel,
                onLoginClick = { provider ->
                    if (provider == SignInProvider.Email) {
                        router.toEmailLogin()
                    }
                },
            )
        }

        composable(EmailLoginRoute.route) {
            val viewModel: EmailLoginViewModel = hiltViewModel()
            EmailLoginScreen(
                viewModel = viewModel,
                onBackClick = router::navigationUp,
                onLoginSuccess = onMain,
                onConfirmation = router::toEmailConfirmation,
                onPasswordSent = router::toForgotPassword,
            )
        }

        composable(EmailConfirmationRoute.route) {
            // router is declared as a LoginRouter but passed where a StartRouter is expected, so
            // this compiles only if a LoginRouter can be used as a StartRouter.
            EmailConformationScreenInstance(router = router)
        }

        composable(ForgotPasswordRoute.route) {
            // Only back navigation is wired here, and this screen gets no view model from this
            // graph.
            ForgotPasswordScreen(
                onBack = router::navigationUp
            )
        }
    }
}

@Composable
fun EmailConformationScreenInstance(router: StartRouter) {
    val viewModel: EmailConfirmationViewModel = hiltViewModel()
    // Both the back action and the back-to-email-login action call router.toLogin.
    EmailConfirmationScreen(
        viewModel = viewModel,
        onBack = router::toLogin,
        onBackToEmailLogin = router::toLogin,
    )
}
