/*
 * Builds the AppState for a composition by wrapping one navigation controller in a NavRouter and a
 * NavLoginRouter. By default it also supplies a remembered coroutine scope, a snackbar host and
 * the current resources.
 */
package com.zentelix.android

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import navigation.NavLoginRouter
import navigation.NavRouter
import app.scaffold.SnackbarQueue

@Composable
fun rememberAppState(
    navHostController: NavHostController = rememberNavController(),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    resources: Resources = resources()
): AppState {
    // Keyed only on the controller, so a different controller rebuilds the AppState. A new scope,
    // host or resources passed on later recompositions leaves the remembered instance holding the
    // first ones.
    return remember(navHostController) {
        AppState(
            NavRouter(navHostController),
            NavLoginRouter(navHostController),
            navHostController,
            coroutineScope,
            SnackbarQueue,
            resources,
            snackbarHostState
        )
    }
}

@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Reading the configuration makes callers recompose when it changes
    LocalConfiguration.current
    return LocalContext.current.resources
}
