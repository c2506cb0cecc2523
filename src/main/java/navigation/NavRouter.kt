package navigation

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavHostController
import com.zentelix.android.navigation.router.EmailConfirmationRoute
import com.zentelix.android.navigation.router.EmailLoginRoute
import com.zentelix.android.navigation.router.ForgotPasswordRoute
import com.zentelix.android.navigation.router.LoginRoute
import routing.Router

/** Moves through the start and login graphs on the nav controller it is bound to. */
class NavRouter(private val navController: NavHostController) : Router {

    override fun toMain() {
        val context = navController.context
        // Main is activity.v2.MainActivity, the host of the app's fragments.
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
        // NEW_TASK permits starting from a non-Activity context. CLEAR_TOP removes activities
        // above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Afterwards the current screen finishes only if the context is an Activity.
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    override fun toLogin() {
        // Clears the back stack, so back from the login screen leaves the app.
        navController.navigate(LoginRoute.route) {
            popUpTo(navController.graph.id) { inclusive = true }
            launchSingleTop = true
        }
    }

    override fun toEmailLogin() {
        navController.navigate(EmailLoginRoute.route)
    }

    override fun navigationUp() {
        navController.navigateUp()
    }

    override fun toEmailConfirmation() {
        // Both the e-mail sign-in and the auth state may ask for it; it opens once.
        navController.navigate(EmailConfirmationRoute.route) { launchSingleTop = true }
    }

    override fun toForgotPassword() {
        navController.navigate(ForgotPasswordRoute.route)
    }

    private companion object {
        const val MAIN_ACTIVITY = "com.zentelix.android.activity.v2.MainActivity"
    }
}
