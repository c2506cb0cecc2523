/*
 * Holds one snapshot of the email login form: field text, error string ids, a loading flag and the
 * current step.
 */
package app.login.ui

import androidx.annotation.StringRes

data class EmailLoginUiState(
	val loading: Boolean = false,
	@StringRes val emailErrorId: Int = 0,
	@StringRes val passwordErrorId: Int = 0,
	@StringRes val confirmedPasswordErrorId: Int = 0,
	@StringRes val userNameErrorId: Int = 0,

	val email: String = "",
	val userName: String = "",
	val password: String = "",
	val confirmedPassword: String = "",
	val step: EmailLoginStep = EmailLoginStep.EnterEmail,
)
