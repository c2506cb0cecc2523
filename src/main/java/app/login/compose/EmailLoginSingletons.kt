/*
 * Holds the four composable lambdas the email login screen uses. Each is built once, when this
 * object initialises, by wrapping one of this package's lambda objects with
 * composableLambdaInstance, so every caller gets the same instance. Each key argument equals the
 * key that lambda passes to traceEventStart.
 */
package app.login.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope

// EmailLoginScreen singleton lambdas.
public object EmailLoginSingletons {
    public val emailTitleLambda: @Composable () -> Unit = composableLambdaInstance(
        268009606,
        false,
        EmailLoginTitleLambda
    ) as (@Composable () -> Unit)
    public val emailBackLambda: @Composable () -> Unit = composableLambdaInstance(
        -894276793,
        false,
        EmailLoginBackLambda
    ) as (@Composable () -> Unit)
    public val emailTopBarLambda: @Composable () -> Unit = composableLambdaInstance(
        -628117428,
        false,
        EmailLoginTopBarLambda
    ) as (@Composable () -> Unit)
    /**
     * Typed with a RowScope receiver because EmailLoginForgotPasswordLambda implements Function3
     * with RowScope first; the cast depends on that shape.
     */
    public val emailForgotPasswordLambda: @Composable RowScope.() -> Unit = composableLambdaInstance(
        2102070749,
        false,
        EmailLoginForgotPasswordLambda
    ) as (@Composable RowScope.() -> Unit)
}
