/*
 * Exposes the login screen composable through one property on this object.
 */
package ui

import androidx.compose.runtime.Composable

object LoginComposables {
    val content: @Composable () -> Unit = LoginComposablesLambda
}
