/*
 * Provides the two Row-content lambdas for the login screen's email and Google button labels. Each
 * is created once from its lambda object, so every composition receives the same instance.
 */
package app.login.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

public object LoginSingletons {
    /**
     * Key -1999870563 matches the traceEventStart key in LoginEmailButtonLambda.
     */
    public val loginEmailButtonLambda: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-1999870563, false, LoginEmailButtonLambda) as (@Composable RowScope.() -> Unit)

    public val loginGoogleButtonLambda: @Composable RowScope.() -> Unit =
        composableLambdaInstance(31814150, false, LoginGoogleButtonLambda) as (@Composable RowScope.() -> Unit)
}
