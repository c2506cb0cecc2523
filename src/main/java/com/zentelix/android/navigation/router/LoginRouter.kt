package com.zentelix.android.navigation.router

/** The moves inside the login graph; it leaves the graph as the start graph does. */
interface LoginRouter : StartRouter {
    fun toEmailLogin()
    fun navigationUp()
    fun toEmailConfirmation()
    fun toForgotPassword()
}
