/*
 * Hosts the Compose UI and hands the injected Google auth provider to the application so
 * MainViewModel can attach to it. The view model observes the activity lifecycle, and the UI
 * starts a collector that maps each authentication state to a LoginRouter call.
 */
package com.zentelix.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import auth.AuthProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.zentelix.android.di.ZentelixApplication
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import routing.LoginRouter

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var auth: AuthProvider<Unit, GoogleSignInAccount>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainViewModel's onCreate reads this cache, so it is set before the view model is
        // registered as an observer.
        ZentelixApplication.getInstance()?.cache = auth
        lifecycle.addObserver(viewModel)
        setContent {
            val appState = rememberAppState()
            ZentelixApp(appState)
            // Keyed on the activity, so it runs when the content enters composition. The collector
            // is launched in lifecycleScope, not the effect's scope, so it lasts until the
            // activity is destroyed.
            LaunchedEffect(this) {
                launchLoginObserver(appState.loginRouter)
            }
        }
    }

    // Routes the login flow according to the authentication state
    private fun launchLoginObserver(loginRouter: LoginRouter) {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.state.collect { state ->
                when (state) {
                    AuthState.SignIn -> {
                        viewModel.restartUserCollection()
                        loginRouter.onSignedIn()
                    }

                    AuthState.SignOut -> loginRouter.onSignedOut()
                    AuthState.EmailConfirmation -> loginRouter.onEmailConfirmation()
                    // Unknown is the view model's initial state and triggers no routing.
                    AuthState.Unknown -> Unit
                }
            }
        }
    }

}
