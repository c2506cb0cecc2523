/*
 * Bundles the routers, navigation controller and snackbar host that the UI needs. On construction
 * it starts a collector in the given scope that moves queued snackbar messages onto the host one
 * at a time, resolving their text with the given resources.
 */
package com.zentelix.android

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routing.LoginRouter
import routing.Router
import app.scaffold.SnackbarQueue

class AppState(
    val router: Router,
    val loginRouter: LoginRouter,
    val navHostController: NavHostController,
    coroutineScope: CoroutineScope,
    snackbarManager: SnackbarQueue,
    private val resources: Resources,
    val snackbarHostState: SnackbarHostState
) {

    init {
        // Shows the first queued message and removes it from the queue
        coroutineScope.launch {
            snackbarManager.messages.collect { messages ->
                if (messages.isNotEmpty()) {
                    val currentMessage = messages.first()
                    val text = resources.getText(currentMessage.messageId)
                    // The message leaves the queue before showSnackbar is called, since that call
                    // suspends until the snackbar leaves the screen.
                    snackbarManager.dismiss(currentMessage.id)
                    snackbarHostState.showSnackbar(text.toString())
                }
            }
        }
    }

}
