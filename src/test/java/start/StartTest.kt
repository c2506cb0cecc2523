package start

import com.zentelix.android.MainActivity
import com.zentelix.android.R
import com.zentelix.android.di.ZentelixApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app starts as the start command starts it: on first open the intro, and its skip leads to the
 * sign-in choice; the first-open flag is kept, so the next start opens on the choice.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class StartTest {

    @Test
    fun firstOpenShowsTheIntroOnceAndSkipMovesOnToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val screen = AppScreen().start()
        try {
            // the launcher, injected by the application's component
            assertTrue(screen.activity is MainActivity)
            assertNotNull((app as ZentelixApplication).cache)
            val intro = screen.texts()
            assertTrue(intro.toString(), app.getString(R.string.onboard_desc1) in intro)
            assertTrue(intro.toString(), "건너뛰기" in intro)

            screen.tap("건너뛰기")
            val signIn = screen.texts()
            assertFalse(signIn.toString(), "건너뛰기" in signIn)
            assertEquals(
                listOf(R.string.welcome_to_zentelix, R.string.login_with_email, R.string.login_with_google).map(app::getString),
                signIn.filter { !it.startsWith("(") }
            )
            screen.stop()
            screen.start()
            assertEquals(signIn, screen.texts())
        } finally {
            screen.stop()
        }
    }
}
