package com.zentelix.android

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import app.theme.AppTheme
import com.zentelix.android.navigation.router.StartRoute
import navigation.graph.loginGraph
import navigation.graph.startGraph

/**
 * The Compose shell: the start graph and the login graph on the app state's nav controller, with
 * the snackbars the app state shows. It opens on the start graph.
 */
@Composable
fun ZentelixApp(appState: AppState) {
    AppTheme {
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = appState.snackbarHostState) }
        ) { padding ->
            NavHost(
                navController = appState.navHostController,
                startDestination = StartRoute.route,
                modifier = Modifier.padding(padding),
            ) {
                startGraph(appState.router)
                loginGraph(appState.router, onMain = appState.router::toMain)
            }
        }
    }
}
