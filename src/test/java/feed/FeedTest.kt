/*
 * Drives the feed screen through AppScreen, signed in as ann, and checks what the screen shows and
 * the destination or record each tap produces. Every test runs inside feed, which starts a fresh
 * screen and backend and stops it whatever the outcome, so no state is shared between tests.
 * Settings toggles change what the feed lists. Taps on a swatch's parts lead to the card, the
 * profile, the pager, the comments, a share chooser or the report editor.
 */
package feed

import android.content.Intent
import android.net.Uri
import com.zentelix.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/**
 * The feed's jobs from the app's start, signed in as ann, on the seed's swatches (bea's and cleo's,
 * the newest cleo's Poppy Field) and publications (the last "Reds for the season", query "red").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class FeedTest {

    /**
     * The finally block stops the screen even when an assertion in the job fails.
     */
    private fun feed(job: (AppScreen) -> Unit) {
        val screen = AppScreen().start(accounts = mapOf("ann@example.com" to "ann"), signedIn = "ann@example.com")
        try {
            job(screen)
        } finally {
            screen.stop()
        }
    }

    /**
     * Null when nothing is on the back stack.
     */
    private fun AppScreen.destination() = navController.currentDestination?.id

    @Test
    fun feedShowsTheNewestSwatchesUnderTheLastPublication() = feed { screen ->
        val texts = screen.texts()
        // The filter keeps those four texts in screen order, and take(4) compares their first
        // appearances. So the publication title must come above the newest swatch's author, polish
        // and producer.
        assertEquals(texts.toString(), listOf("Reds for the season", "cleo", "Poppy Field", "Petalkin"),
            texts.filter { it in setOf("Reds for the season", "cleo", "Poppy Field", "Petalkin") }.take(4))
        assertFalse(texts.toString(), "No swatches yet" in texts)
    }

    @Test
    fun onlyNewsListsThePublicationsAndATapSearchesItsQuery() = feed { screen ->
        screen.tap("More options"); screen.tap("Settings"); screen.toggle("Only news"); screen.back()
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Reds for the season", "New from Lumora Lacquer: Midsummer")))
        screen.tap("Reds for the season")
        assertEquals(R.id.search_dest, screen.destination())
        // The search opens with the publication's query shown as [red].
        assertTrue(screen.texts().toString(), "[red]" in screen.texts())
    }

    @Test
    fun aSwatchOpensItsPolishItsAuthorAndThePagerWhichOpensThemAndTheComments() = feed { screen ->
        screen.tap("Poppy Field"); assertEquals(R.id.veldalix, screen.destination()); screen.back()
        screen.tap("cleo"); assertEquals(R.id.user_profile_fragment, screen.destination()); screen.back()
        // Each step starts from the feed again, because back returns there before the next tap.
        screen.tap("Swatch photo"); screen.tap("Poppy Field"); assertEquals(R.id.veldalix, screen.destination()); screen.back()
        screen.tap("Swatch photo"); screen.tap("cleo"); assertEquals(R.id.user_profile_fragment, screen.destination()); screen.back()
        screen.tap("Swatch photo"); screen.tap("Comments"); assertEquals(R.id.swatch_details_fragment, screen.destination())
    }

    @Test
    fun sharingOffersThePictureFromTheMediaStoreInAChooser() = feed { screen ->
        screen.tap("Share")
        val chooser = screen.opened.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/*"), listOf(send.action, send.type))
        // The shared picture must be a MediaStore content URI, not a file path.
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString(), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://media/"))
        // The text combines the producer, the polish title and the author name.
        assertEquals("Petalkin Poppy Field, a swatch by cleo", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun onlyFollowingShowsTheSwatchesOfFollowedUsersOnly() = feed { screen ->
        screen.backend.data.users.values.single { it.userName == "ann" }.following += 501 // bea
        screen.tap("More options"); screen.tap("Settings"); screen.toggle("Only following"); screen.back()
        val texts = screen.texts()
        // Following only bea leaves her swatch in the feed and hides cleo's.
        assertTrue(texts.toString(), "bea" in texts && "Maple Ember" in texts)
        assertFalse(texts.toString(), "cleo" in texts)
    }

    @Test
    fun aReportFromTheSwatchMenuReachesTheBackendAndIsThanked() = feed { screen ->
        screen.tap("Actions"); screen.tap("report")
        assertEquals(R.id.text_editor_fragment, screen.destination())
        // The report's kind, target and message all reach the backend, and the target is the first
        // card's swatch uid.
        screen.type("What is wrong with this photo?", "Not a polish"); screen.tap("Save")
        assertTrue(screen.texts().toString(), "Thank you for your report" in screen.texts())
        val report = screen.backend.data.reports.single()
        assertEquals(listOf("swatch", "Not a polish"), listOf(report.kind, report.message))
        assertEquals(502L, screen.backend.data.swatches.single { it.uid == report.target }.userId) // cleo's, the first card
    }

    @Test
    fun swatchDetailsTakeACommentButNotAnEmptyOne() = feed { screen ->
        screen.tap("Comments")
        assertEquals(R.id.swatch_details_fragment, screen.destination())
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Poppy Field", "No comments yet")))
        screen.tap("Comments"); screen.type("Your comment", "Lovely jelly"); screen.tap("Save")
        val withComment = screen.texts()
        assertTrue(withComment.toString(), "Lovely jelly" in withComment)
        // the mistake: an empty comment, which the backend refuses; nothing is added
        screen.tap("Comments"); screen.tap("Save")
        // The whole text list is compared, so any change on screen after the refused save fails
        // the test.
        assertEquals(withComment, screen.texts())
        assertEquals(listOf("Lovely jelly"), screen.backend.data.comments.map { it.message })
    }
}
