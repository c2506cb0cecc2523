/*
 * Tracks the authentication state that MainActivity routes on by attaching a listener to the auth
 * provider cached on the application once the lifecycle reaches onCreate. Token changes are copied
 * into the provider's user and saved. A change into SignIn first makes sure a user exists, saves
 * it, publishes SignIn only after the save succeeds, then loads user info into the provider. Other
 * states are published at once.
 */
package com.zentelix.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthListener
import auth.AuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.zentelix.android.di.ZentelixApplication
import dagger.hilt.android.lifecycle.HiltViewModel
import common.Resource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.veldalix.data.User
import usecase.UserUseCase

@HiltViewModel
class MainViewModel @Inject constructor(
    private val userUseCase: UserUseCase,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Job of the latest getUserInfo collection started by restartUserCollection; collections
     * started inside the listener are not held here.
     */
    private var authJob: Job? = null
    /**
     * Provider attached last; it is released before another one is attached.
     */
    private var authListener: AuthProvider<*, *>? = null
    private val stateFlow: MutableStateFlow<AuthState> = MutableStateFlow(AuthState.Unknown)
    val state: StateFlow<AuthState> = stateFlow.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Null when the application instance or its cache is missing; attachAuth then only
        // releases any earlier provider.
        val provider = ZentelixApplication.getInstance()?.cache
        attachAuth(provider)
    }

    fun restartUserCollection() {
        // Cancels the previous collection so at most one getUserInfo collection runs at a
        // time.
        authJob?.cancel()
        authJob = userUseCase.getUserInfo()
            .launchIn(viewModelScope)
    }

    fun attachAuth(provider: AuthProvider<*, *>?) {
        authListener?.release()
        if (provider != null) {
            provider.setListener(
                object : AuthListener {
                    override fun onTokenChanged(token: String) {
                        val resourceUser = provider.currentUser?.copy(registrationToken = token)
                        provider.updateUser(resourceUser)
                        // Reads currentUser again after the update, so the saved user carries the
                        // new token.
                        provider.currentUser?.let {
                            userUseCase.saveUser(it)
                                .launchIn(viewModelScope)
                        }
                    }

                    override fun onAuthChanged(state: AuthState) {
                        // Only a change into SignIn takes the save path. A repeated SignIn or any
                        // other state goes to the else branch, where assigning a value equal to
                        // the current one emits nothing.
                        if (stateFlow.value != state && state == AuthState.SignIn) {
                            // Build the user from Firebase when the provider has none yet
                            if (provider.currentUser == null) {
                                FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
                                    provider.updateUser(
                                        User(
                                            uid = firebaseUser.uid,
                                            userName = firebaseUser.displayName
                                        )
                                    )
                                }
                            }
                            // The state is published only after the user was saved
                            provider.currentUser?.let {
                                userUseCase.saveUser(it)
                                    .onEach { res ->
                                        if (res is Resource.Success) {
                                            // If the save never succeeds, or no user could be
                                            // built above, the state stays at its previous value.
                                            stateFlow.value = state
                                            // Each successful save result starts a new getUserInfo
                                            // collection, and its successful results replace the
                                            // provider's user.
                                            userUseCase.getUserInfo()
                                                .onEach { res1 ->
                                                    if (res1 is Resource.Success) {
                                                        provider.updateUser(res1.data)
                                                    }
                                                }.launchIn(viewModelScope)
                                        }
                                    }.launchIn(viewModelScope)
                            }
                        } else {
                            stateFlow.value = state
                        }
                    }
                }
            )
        }
        authListener = provider
    }

}
