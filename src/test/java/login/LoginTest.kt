/*
 * Drives sign-in and registration from the app's first screen through AppScreen, tapping and
 * typing by visible labels and checking shown strings, the FirebaseAuth uid and the backend's user
 * record. Each test starts the app with its own seeded accounts. The @After step stops the screen
 * and clears the Google test account, so an account set by one test does not carry into the next.
 */
package login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/** Sign-in and registration from the app's start, through the app's screens and the Auth and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screen = AppScreen()

    @After
    fun stop() {
        screen.stop()
        // This runs even when the Google test fails midway, after the test account has already
        // been set.
        GoogleSignIn.setTestAccount(null)
    }

    /**
     * The string is resolved in the app's locale and must equal one of the shown texts exactly;
     * part of a longer text does not count.
     */
    private fun shows(id: Int) = app.getString(id) in screen.texts()

    @Test
    fun registrationRefusesATakenNameAndWaitsForTheConfirmedEmail() {
        // bob is seeded as an existing user name, so choosing it during registration must fail the
        // uniqueness check.
        screen.start(accounts = mapOf("bob@example.com" to "bob"))
        screen.tap("건너뛰기")
        screen.tap(app.getString(R.string.login_with_email))
        screen.type("E-mail", "ann@example.com")
        screen.tap("Continue")
        screen.type("회원명", "bob")
        screen.type("Password", "secret12")
        screen.type("Confirm password", "secret12")
        screen.tap("Continue")
        assertTrue(shows(R.string.error_user_name_is_used))

        screen.type("회원명", "ann")
        screen.tap("Continue")
        assertTrue(shows(R.string.text_need_email_confirmation))
        // Once the name is accepted, the account is already signed in to FirebaseAuth before the
        // email is confirmed, so the uid is not null here.
        val uid = FirebaseAuth.getInstance().uid!!
        assertEquals("ann", screen.backend.data.userByUid(uid)?.userName)
        screen.tap(app.getString(R.string.action_send_confirmation))
        // If the check fails, the message lists every shown text.
        assertTrue(screen.texts().toString(), shows(R.string.confirmation_email_sent))

        // not confirmed yet: signing in leads back to the confirmation
        screen.tap(app.getString(R.string.action_confirmed_email))
        screen.signIn("ann@example.com", "secret12")
        assertTrue(shows(R.string.title_email_confirmation))
        // Back from the confirmation screen leads to the choice of login methods, recognised by
        // the Google button.
        screen.tap(app.getString(R.string.action_back))
        assertTrue(shows(R.string.login_with_google))
    }

    @Test
    fun signInByEmailRefusesAWrongPasswordAndSendsAReset() {
        screen.start(accounts = mapOf("ann@example.com" to "ann"))
        screen.tap("건너뛰기")
        // The seeded password is AppScreen.PASSWORD, so wrongpass is refused.
        screen.signIn("ann@example.com", "wrongpass")
        assertTrue(shows(R.string.error_incorrect_password))

        screen.tap("Forgot your password?")
        assertTrue(shows(R.string.text_forgot_password))
        // Back leaves the reset screen for the email form with the address still filled in, so
        // only the password is typed again.
        screen.back()
        screen.type("Password", AppScreen.PASSWORD)
        screen.tap("Continue")
        assertTrue(screen.activity is MainActivity)
        assertEquals("ann", screen.backend.data.userByUid(FirebaseAuth.getInstance().uid!!)?.userName)
    }

    @Test
    fun googleSignInOpensTheMainPartAndALaterStartGoesStraightThere() {
        screen.start()
        screen.tap("건너뛰기")
        screen.tap(app.getString(R.string.login_with_google))
        // The test account is set after the Google button is tapped but before the outside result
        // arrives, so the sign-in result handler finds it when RESULT_OK is delivered.
        GoogleSignIn.setTestAccount("google-token-ann")
        screen.answerOutside(Activity.RESULT_OK, Intent())
        assertTrue(screen.activity is MainActivity)
        val uid = FirebaseAuth.getInstance().uid!!
        // A first Google sign-in creates a backend user for the new uid.
        assertTrue(screen.backend.data.userByUid(uid) != null)

        // a later start with the user still signed in
        screen.stop()
        // signedIn starts the app with this account already signed in, so it goes straight to
        // MainActivity with no login screen.
        screen.start(accounts = mapOf("ann@example.com" to "ann"), signedIn = "ann@example.com")
        assertTrue(screen.activity is MainActivity)
    }
}
