package com.zentelix.android.navigation.router

/** The moves out of the start graph. */
interface StartRouter {
    fun toMain()
    fun toLogin()
}
