package ui

import androidx.compose.runtime.Composable
import app.login.compose.LoginScreen

/**
 * Takes no receiver, matching the type of LoginComposables.content.
 */
internal val LoginComposablesLambda: @Composable () -> Unit = {
    // The callback is not implemented yet.
    LoginScreen { throw NotImplementedError() }
}
