/*
 * Runs an email sign-in screen held in one EmailLoginUiState flow. Text input is written into the
 * state through exposed function references, and validation reads it back from uiState.value,
 * storing a string resource id or 0 in the matching error field. continueWithEmail asks whether
 * the email is known and moves the step to EnterPassword or Registration. loginByPasswordAndEmail,
 * createNewUser and onForgotPassword then run their own use-case flows. Every request shares the
 * single job field, so starting one cancels any still running, and outcomes reach the screen as
 * state changes or through the callbacks passed in.
 */
package com.zentelix.android.feature.login.viewmodel

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import app.login.ui.EmailLoginStep
import app.login.ui.EmailLoginUiState
import com.zentelix.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import usecase.AuthUseCase
import usecase.UserUseCase

class EmailLoginViewModel(
    private val authUseCase: AuthUseCase,
    private val userUseCase: UserUseCase
) : ViewModel() {

    /**
     * Holds the only request in flight. Each request method cancels it before assigning a new one,
     * so an older flow cannot overwrite state after a newer request starts.
     */
    private var job: Job? = null

    private val _uiState = MutableStateFlow(EmailLoginUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Stores the error id even when it is 0, so a previous error is cleared once the email becomes
     * valid. 0 is the "no error" value that the boolean result is based on.
     */
    private fun validateEmail(): Boolean {
        val validationError = emailValidationError()
        _uiState.update { it.copy(emailErrorId = validationError) }
        return validationError == 0
    }

    /**
     * Checks for blank input first. For example, "" gives error_email_required and "abc" fails the
     * pattern and gives error_bad_email.
     */
    private fun emailValidationError(): Int {
        return when {
            uiState.value.email.isBlank() -> R.string.error_email_required
            !Patterns.EMAIL_ADDRESS.matcher(uiState.value.email).matches() -> R.string.error_bad_email
            else -> 0
        }
    }

    /**
     * Each change handler is a reference to a private updater. The screen can pass these straight
     * in as callbacks, while the state stays writable only from inside this class.
     */
    val emailChanged = ::updateEmail
    private fun updateEmail(email: String) {
        _uiState.update { it.copy(email = email) }
    }

    val passwordChanged = ::updatePassword
    private fun updatePassword(password: String) {
        _uiState.update { it.copy(password = password) }
    }

    /**
     * Checks for blank input before length, so "   " reports error_password_required rather than
     * error_short_password. "abc12" has 5 characters and gives error_short_password, while
     * "abc123" passes.
     */
    private fun passwordValidationError(): Int {
        return when {
            uiState.value.password.isBlank() -> R.string.error_password_required
            uiState.value.password.length < 6 -> R.string.error_short_password
            else -> 0
        }
    }

    private fun validatePassword(): Boolean {
        val validationError = passwordValidationError()
        _uiState.update { it.copy(passwordErrorId = validationError) }
        return validationError == 0
    }

    val confirmedPasswordChanged = ::updateConfirmedPassword
    private fun updateConfirmedPassword(password: String) {
        _uiState.update { it.copy(confirmedPassword = password) }
    }

    /**
     * Compares the exact strings. Two empty fields count as a match, but createUser calls
     * validatePassword first, so a blank password is rejected before this check runs.
     */
    private fun checkPasswordsMatch(): Boolean {
        return if (uiState.value.confirmedPassword == uiState.value.password) {
            _uiState.update { it.copy(confirmedPasswordErrorId = 0) }
            true
        } else {
            _uiState.update { it.copy(confirmedPasswordErrorId = R.string.error_bad_confirmed_password) }
            false
        }
    }

    private fun checkEmail() {
        job?.cancel()
        job =
            authUseCase.checkEmail(uiState.value.email)
                .onEach { result ->
                    if (result is Resource.Loading) {
                        _uiState.update { it.copy(loading = true) }
                    }
                    if (result is Resource.Error) {
                        // The error code "has_not_email_account" shows
                        // error_email_already_used_in_other_account on the email field. Any other
                        // error code shows the generic authentication message.
                        if (result.error.code == "has_not_email_account") {
                            _uiState.update {
                                it.copy(
                                    loading = false,
                                    emailErrorId = R.string.error_email_already_used_in_other_account
                                )
                            }
                        } else {
                            _uiState.update {
                                it.copy(
                                    loading = false,
                                    emailErrorId = R.string.error_authentication_error
                                )
                            }
                        }
                    }
                    if (result is Resource.Success) {
                        // The success payload is a Boolean: true moves to the password step and
                        // false moves to registration.
                        val step =
                            if (result.data) EmailLoginStep.EnterPassword else EmailLoginStep.Registration
                        _uiState.update { it.copy(loading = false, step = step) }
                    }
                }
                .launchIn(viewModelScope)
    }

    val userNameChanged = ::updateUserName
    private fun updateUserName(userName: String) {
        _uiState.update { it.copy(userName = userName) }
    }

    /**
     * A failed email check stops here with the error already in state, so no request is made.
     */
    fun continueWithEmail() {
        if (!validateEmail()) {
            return
        }
        checkEmail()
    }

    fun loginByPasswordAndEmail(onLoginSuccess: () -> Unit, onConfirmation: () -> Unit) {
        // The email is validated before the password. If the email is invalid, the method returns
        // before validatePassword runs, and passwordErrorId keeps its earlier value.
        if (!validateEmail()) return
        if (!validatePassword()) return

        job?.cancel()
        job = authUseCase.loginByEmail(uiState.value.email, uiState.value.password)
            .onEach { result ->
                if (result is Resource.Loading) {
                    _uiState.update { it.copy(loading = true) }
                }
                if (result is Resource.Success) {
                    _uiState.update { it.copy(loading = false) }
                    // A Success with null data counts as a wrong password, not as a failure, so
                    // the message appears on the password field.
                    if (result.data == null) {
                        _uiState.update { it.copy(passwordErrorId = R.string.error_incorrect_password) }
                    } else {
                        onLoginSuccess()
                    }
                }
                if (result is Resource.Error) {
                    _uiState.update { it.copy(loading = false) }
                    // The "verify" error code hands off to confirmation. Any other error clears
                    // loading and shows the generic authentication message.
                    if (result.error.code == "verify") {
                        onConfirmation()
                    } else {
                        _uiState.update { it.copy(passwordErrorId = R.string.error_authentication_error) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun createNewUser(onSuccess: () -> Unit) {
        // createUser runs as the callback, possibly later from inside the name-check flow, so the
        // password checks happen only after the user name is confirmed.
        validateUserName { isValid -> createUser(onSuccess, isValid) }
    }

    private fun validateUserName(onResult: (isValid: Boolean) -> Unit) {
        // Clears any earlier name error first, so a blank name or a failed check replaces it and a
        // passing check leaves the field clear.
        _uiState.update { it.copy(userNameErrorId = 0) }
        if (uiState.value.userName.isBlank()) {
            _uiState.update { it.copy(userNameErrorId = R.string.error_user_name_required) }
            onResult(false)
            return
        }

        // If the name is free, createUser runs from inside this flow's onEach and assigns its own
        // flow to job. That cancels this validation job and replaces it with the account-creation
        // request.
        job?.cancel()
        job =
            userUseCase
                .validateUserName(uiState.value.userName)
                .onEach { result ->
                    if (result is Resource.Loading) {
                        _uiState.update { it.copy(loading = true) }
                    }
                    if (result is Resource.Success) {
                        _uiState.update { it.copy(loading = false) }
                        // onResult gets true only for a Success with valid data, so createUser
                        // goes no further on Loading or Error results.
                        result.data?.let { isValid ->
                            if (!isValid)
                                _uiState.update {
                                    it.copy(userNameErrorId = R.string.error_user_name_is_used)
                                }

                            onResult(isValid)
                        }
                    }
                    if (result is Resource.Error) {
                        _uiState.update {
                            it.copy(loading = false, userNameErrorId = R.string.error_authentication_error)
                        }
                        onResult(false)
                    }
                }
                .launchIn(viewModelScope)
    }

    /**
     * onSuccess is crossinline because it is called inside the onEach lambda rather than directly
     * in this function's body.
     */
    private inline fun createUser(crossinline onSuccess: () -> Unit, isValid: Boolean) {
        if (!isValid) return
        // Because of short-circuiting, checkPasswordsMatch runs only when the password is valid,
        // so at most one of the two password errors is updated per attempt.
        if (!validatePassword() || !checkPasswordsMatch()) return

        job?.cancel()
        job =
            authUseCase.createUserByEmail(
                email = uiState.value.email,
                userName = uiState.value.userName,
                password = uiState.value.password
            )
                .onEach { result ->
                    if (result is Resource.Loading) {
                        _uiState.update { it.copy(loading = true) }
                    }
                    if (result is Resource.Success) {
                        _uiState.update { it.copy(loading = false) }
                        onSuccess()
                    }
                    if (result is Resource.Error) {
                        _uiState.update {
                            // A failure to create the account is reported on the email field, not
                            // the password or user-name field.
                            it.copy(loading = false, emailErrorId = R.string.error_authentication_error)
                        }
                    }
                }
                .launchIn(viewModelScope)
    }

    fun onForgotPassword(onSuccess: () -> Unit) {
        // No reset request is sent unless the current email passes validation. A Success result
        // clears loading and then calls onSuccess.
        if (!validateEmail()) return

        job?.cancel()
        job =
            authUseCase.resetPassword(uiState.value.email)
                .onEach { result ->
                    if (result is Resource.Loading) {
                        _uiState.update { it.copy(loading = true) }
                    }
                    if (result is Resource.Success) {
                        _uiState.update { it.copy(loading = false) }
                        onSuccess()
                    }
                    if (result is Resource.Error) {
                        _uiState.update {
                            it.copy(loading = false, emailErrorId = R.string.error_authentication_error)
                        }
                    }
                }
                .launchIn(viewModelScope)
    }

}
