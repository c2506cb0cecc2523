package start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`./start STEP...`, or `mvn -B -q -o test -Dtest=StartCommand -Dsteps=...`):
 * starts the app, prints the texts of its first screen and saves a picture of it, then does each step of
 * the system property `steps` (separated by `;`), printing the screen and saving its picture after each.
 * A step it can't do fails the run. Not part of the test run (pom.xml leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class StartCommand {

    @Test
    fun start() {
        val steps = System.getProperty("steps").orEmpty().split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        val out = File(System.getProperty("screenshots") ?: "target/start")
        out.listFiles { f -> f.name.startsWith("screen-") }?.forEach { it.delete() }
        val screen = AppScreen()
        try {
            // -Daccounts=EMAIL=NAME,EMAIL=NAME: people who registered before; -DsignedIn=EMAIL: still signed in
            val accounts = System.getProperty("accounts").orEmpty().split(',').filter { '=' in it }
                .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
            screen.start(accounts, System.getProperty("signedIn")?.takeIf { it.isNotBlank() })
            show(screen, "the first screen", File(out, "screen-0.png"))
            steps.forEachIndexed { i, step ->
                try {
                    run(screen, step)
                } catch (e: AppScreen.StepFailure) {
                    println("ERROR in step ${i + 1} ($step): ${e.message}")
                    throw AssertionError("step ${i + 1} ($step): ${e.message}")
                } catch (e: Throwable) {
                    println("ERROR in step ${i + 1} ($step): the app failed: $e")
                    throw e
                }
                show(screen, "step ${i + 1}: $step", File(out, "screen-${i + 1}.png"))
            }
        } finally {
            screen.stop()
        }
    }

    private fun run(screen: AppScreen, step: String) {
        val verb = step.substringBefore(':').trim()
        val arg = step.substringAfter(':', "").trim()
        when (verb) {
            "tap" -> {
                val nth = Regex("(.*)#(\\d+)").matchEntire(arg)
                val near = Regex("(.*)([+-]\\d+)").matchEntire(arg)
                if (nth != null) screen.tap(nth.groupValues[1], nth.groupValues[2].toInt())
                else if (near != null) screen.tapNear(near.groupValues[1], near.groupValues[2].toInt())
                else screen.tap(arg)
            }
            "type" -> {
                if ('=' !in arg) throw AppScreen.StepFailure("type needs LABEL=VALUE")
                screen.type(arg.substringBefore('=').trim(), arg.substringAfter('='))
            }
            // the person opens the link of the confirmation mail the Firebase Auth stand-in "sent"
            "register" -> arg.split(',').map { it.trim() }.let {
                if (it.size != 3) throw AppScreen.StepFailure("register needs EMAIL,NAME,PASSWORD")
                screen.register(it[0], it[1], it[2])
            }
            // the person picks the Google account with this id token in Google's sign-in (its stand-in)
            "google" -> {
                com.google.android.gms.auth.api.signin.GoogleSignIn.setTestAccount(arg)
                screen.answerOutside(android.app.Activity.RESULT_OK, android.content.Intent())
            }
            "verify" -> { com.google.firebase.auth.FirebaseAuth.verifyEmailForTests(arg); screen.idle() }
            // swipe:TEXT (right to left, a row's delete) or swipe:TEXT=right / swipe:TEXT=left
            "swipe" -> when (arg.substringAfterLast('=', "").trim()) {
                "right" -> screen.swipe(arg.substringBeforeLast('=').trim(), toEnd = true)
                "left" -> screen.swipe(arg.substringBeforeLast('=').trim())
                else -> screen.swipe(arg)
            }
            "touch" -> arg.split(',').mapNotNull { it.trim().toFloatOrNull() }.let {
                if (it.size != 2) throw AppScreen.StepFailure("touch needs X,Y (dp)")
                screen.touch(it[0], it[1])
            }
            "scroll" -> screen.scroll(arg.toFloatOrNull())
            "tapicon" -> screen.tapIcon(arg)
            "toggle" -> screen.toggle(arg)
            "allow" -> screen.allow()
            "pick" -> screen.pick(arg.takeIf { it.isNotEmpty() }?.let { java.io.File(it) })
            "back" -> screen.back()
            // a person's pause: a second of real time first, so what the app starts once typing has paused (a search) runs
            "idle" -> { Thread.sleep(1000); screen.idle() }
            else -> throw AppScreen.StepFailure("unknown step; the steps are tap:TEXT (tap:TEXT#2 for the second, tap:TEXT+1 the next tappable after it), tapicon:TEXT, toggle:TEXT, type:LABEL=VALUE, touch:X,Y, scroll (scroll:DP), swipe:TEXT (swipe:TEXT=right), allow, pick (pick:FILE), register:EMAIL,NAME,PASSWORD, verify:EMAIL, google:TOKEN, back, idle")
        }
    }

    private fun show(screen: AppScreen, title: String, picture: File) {
        if (screen.closed) return println("== $title\n(the app has closed)")
        println("== $title (${screen.activity.javaClass.name})")
        (screen.texts() + screen.events()).forEach(::println)
        screen.screenshot(picture)
        println("-- screenshot: ${picture.path}")
    }

    companion object {
        /** A phone's screen: 360 x 640 dp at 2 pixels a dp. */
        const val SCREEN = "w360dp-h640dp-xhdpi"
    }
}
