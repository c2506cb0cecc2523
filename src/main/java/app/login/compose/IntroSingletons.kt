/*
 * Exposes the intro pager's page content as one composable lambda, built once from
 * IntroPagerLambda and typed as a PagerScope extension that receives the page index.
 */
package app.login.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// IntroScreen singleton lambdas.
public object IntroSingletons {
    public val introPagerLambda: @Composable (PagerScope.(Int) -> Unit) =
        composableLambdaInstance(
            1256755058,
            false,
            IntroPagerLambda
        ) as (@Composable PagerScope.(Int) -> Unit)
}
