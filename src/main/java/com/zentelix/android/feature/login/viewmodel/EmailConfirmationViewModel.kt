/*
 * Backs the email-confirmation screen. It stores the signed-in Firebase user through UserUseCase
 * and asks AuthUseCase to resend the confirmation email, showing a snackbar message when that
 * succeeds. Both operations are flows collected in viewModelScope, so any that are still running
 * are cancelled when the ViewModel is cleared.
 */
package com.zentelix.android.feature.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import app.veldalix.mapper.userFromFirebase
import app.scaffold.SnackbarQueue
import com.google.firebase.auth.FirebaseAuth
import com.zentelix.android.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.AuthUseCase
import usecase.UserUseCase

class EmailConfirmationViewModel(
    private val authUseCase: AuthUseCase,
    private val userUseCase: UserUseCase,
    private val snackbarManager: SnackbarQueue
): ViewModel() {

    // Saves the currently signed-in Firebase user.
    fun saveCurrentUser() {
        val user = userFromFirebase(FirebaseAuth.getInstance().currentUser)
        // launchIn starts the save and discards every result, so a failed save gives no feedback
        // here.
        userUseCase.saveUser(user).launchIn(viewModelScope)
    }

    fun resendEmail() {
        authUseCase.sendEmailConfirmation().onEach { result ->
            if (result is Resource.Success)
                // Only Success shows the message; any other result passes without notice.
                snackbarManager.enqueue(R.string.confirmation_email_sent)
        }.launchIn(viewModelScope)
    }
}
