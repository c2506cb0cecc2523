/*
 * Names the three stages an email login screen can be in.
 */
package app.login.ui

enum class EmailLoginStep {
	EnterEmail,
	EnterPassword,
	Registration,;
}
