/*
 * Holds the login screen's flags for the Facebook button and the intro, both off by default.
 */
package app.login.ui

data class LoginUiState(
	val enableFacebookButton: Boolean = false,
	val showIntro: Boolean = false
)
