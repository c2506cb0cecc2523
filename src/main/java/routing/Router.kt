package routing

import com.zentelix.android.navigation.router.LoginRouter

/** The app's router: every move of the start and login graphs. */
interface Router : LoginRouter
