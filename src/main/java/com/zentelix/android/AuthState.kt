package com.zentelix.android

/**
 * Where the sign-in stands, as the auth provider reports it. Unknown until the provider first
 * reports.
 */
enum class AuthState {
    Unknown,
    SignIn,
    SignOut,
    EmailConfirmation,
}
