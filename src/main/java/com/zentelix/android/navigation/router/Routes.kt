package com.zentelix.android.navigation.router

/** The start graph: welcome, intro, sign-in and e-mail confirmation. */
object StartRoute {
    const val route = "start"
}

object WelcomeRoute {
    const val route = "welcome"
}

object IntroRoute {
    const val route = "intro"
}

/** The login graph; in the start graph, its one sign-in screen. */
object LoginRoute {
    const val route = "login"
}

/** The choice of a sign-in method, where the login graph opens. */
object SignInRoute {
    const val route = "sign_in"
}

object EmailLoginRoute {
    const val route = "email_login"
}

object EmailConfirmationRoute {
    const val route = "email_confirmation"
}

object ForgotPasswordRoute {
    const val route = "forgot_password"
}
