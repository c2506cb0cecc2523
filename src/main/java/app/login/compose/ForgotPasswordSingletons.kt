/*
 * Holds the three composable lambdas for the forgot-password screen. Each is wrapped once by
 * composableLambdaInstance and shared by every caller. Each key matches the traceEventStart key in
 * its lambda object, so changing one without the other leaves them out of step.
 */
package app.login.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope

// ForgotPasswordScreen singleton lambdas.
public object ForgotPasswordSingletons {
    public val forgotTitleLambda: @Composable () -> Unit = composableLambdaInstance(
        2116510451,
        false,
        ForgotPasswordTitleLambda
    ) as (@Composable () -> Unit)
    public val forgotBackLambda: @Composable () -> Unit = composableLambdaInstance(
        -1468408076,
        false,
        ForgotPasswordBackLambda
    ) as (@Composable () -> Unit)
    /**
     * The RowScope receiver type matches ForgotPasswordSubmitLambda's Function3 signature.
     */
    public val forgotSubmitLambda: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1292006236,
        false,
        ForgotPasswordSubmitLambda
    ) as (@Composable RowScope.() -> Unit)
}
