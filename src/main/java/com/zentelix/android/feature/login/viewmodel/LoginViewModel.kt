/*
 * Keeps the login screen's state in one MutableStateFlow, exposed read-only as uiState, and
 * changes it from user-use-case flows and a remote flag callback. Each flow-based method launches
 * in viewModelScope, so its collection stops when the ViewModel is cleared. submitLogin starts the
 * Google login flow without copying its emissions into the state.
 */
package com.zentelix.android.feature.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import app.flags.FeatureFlag
import app.flags.FlagCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.login.ui.LoginUiState
import usecase.AuthUseCase
import usecase.UserUseCase

class LoginViewModel(
    private val authUseCase: AuthUseCase,
    private val remoteConfig: FlagCallback,
    private val userUseCase: UserUseCase
) : ViewModel() {
    private val state = MutableStateFlow(LoginUiState())
    val uiState = state.asStateFlow()

    fun checkFirstOpen() {
        userUseCase
            .isFirstOpen()
            .onEach {
                // Only success results set showIntro, so loading or error emissions keep the
                // previous value.
                if (it is Resource.Success) {
                    state.update { state -> state.copy(showIntro = it.data) }
                }
            }
            .launchIn(viewModelScope)
    }

    fun observeFacebookLoginConfig() {
        // Each time the callback delivers the flag's value, it overwrites enableFacebookButton.
        remoteConfig.queryFlag(FeatureFlag.EnableFacebookLogin) { isEnabled ->
            setFacebookLoginEnabled(isEnabled)
        }
    }

    fun submitLogin(token: String) {
        authUseCase
            .loginByGoogle(token)
            .launchIn(viewModelScope)
    }

    fun setShowIntro(showIntro: Boolean) {
        userUseCase
            .setFirstOpenFlag(showIntro)
            .catch {
                // The state changes only inside catch, that is when storing the flag fails; a
                // successful store leaves uiState untouched here.
                state.update { it.copy(showIntro = showIntro) }
            }
            .launchIn(viewModelScope)
    }

    private fun setFacebookLoginEnabled(isEnabled: Boolean) {
        state.update {
            it.copy(
                enableFacebookButton = isEnabled
            )
        }
    }


}
