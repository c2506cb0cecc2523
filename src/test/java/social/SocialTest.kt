package social

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.Entry
import backend.MessageRec
import backend.OfferRec
import backend.ReviewRec
import backend.SwatchRec
import backend.UserRec
import com.zentelix.android.R
import app.scaffold.SnackbarQueue
import app.zentelix.support.formatDate
import java.util.Date
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/**
 * The social jobs from the app's start, ann signed in, bob and cat made before: messages, a chat,
 * the own reviews, swatches and suggested polishes, another user's profile. The own profile hub
 * has no way in from the main part yet, so its lists are opened at their destinations.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class SocialTest {
    private lateinit var screen: AppScreen
    private val data get() = screen.backend.data
    private fun user(name: String): UserRec = data.users.values.first { it.userName == name }
    private val ann get() = user("ann")
    private val bob get() = user("bob")
    private val cat get() = user("cat")
    private val now = System.currentTimeMillis()
    private val day = 24 * 3600 * 1000L

    @Before
    fun start() {
        screen = AppScreen().start(
            accounts = mapOf("ann@example.com" to "ann", "bob@example.com" to "bob", "cat@example.com" to "cat"),
            signedIn = "ann@example.com",
        )
    }

    @After
    fun stop() {
        screen.stop()
        // the queue is one object in this JVM: a message the main part queued (the report's thanks)
        // and nothing showed would surface in the next test's app
        SnackbarQueue.messages.value.forEach { SnackbarQueue.dismiss(it.id) }
    }

    private fun say(from: UserRec, to: UserRec, text: String, at: Long = now) {
        data.messages += MessageRec(data.nextId(), from.id, to.id, text, at)
    }

    private val nav get() = screen.navController

    /** The own profile's rows lead here (R.id.account_to_messages, my_reviews_fragment, ...). */
    private fun open(destination: Int) {
        nav.navigate(destination)
        screen.idle()
    }

    private fun at(destination: Int) = assertEquals(screen.texts().toString(), destination, nav.currentDestination?.id)

    private fun shows(vararg texts: String) = screen.texts().let { shown -> texts.forEach { assertTrue("$it in $shown", it in shown) } }

    private fun hides(vararg texts: String) = screen.texts().let { shown -> texts.forEach { assertFalse("$it in $shown", it in shown) } }

    /** A search starts once typing has paused (a delay in real time), as a person waits. */
    private fun waitTyping() {
        Thread.sleep(1000)
        screen.idle()
    }

    private fun dialog(tag: String) =
        ((screen.activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog

    private fun dialogShown(tag: String) = dialog(tag)?.isShowing == true

    @Test
    fun messagesListOpenAChatAndDeleteOneAfterConfirming() {
        say(bob, ann, "Hi ann")
        say(cat, ann, "Hello from cat")
        open(R.id.chat_list_fragment)
        shows("bob", "Hi ann", "cat", "Hello from cat")

        screen.tap("bob")
        at(R.id.chat_fragment)
        shows("Hi ann")
        screen.back()

        screen.swipe("cat")
        screen.tap("Delete")
        hides("cat", "Hello from cat")
        shows("bob")
        assertTrue(data.chatsClearedTo[ann.id].orEmpty().containsKey(cat.id))
    }

    @Test
    fun chatGroupedBySenderAndDaySendsTextAndPhotoShowsThePhotoAndOpensTheProfile() {
        say(bob, ann, "Old news", now - 3 * day)
        say(bob, ann, "Still there?", now - 3 * day + 60_000)
        say(ann, bob, "Yes")
        open(R.id.chat_list_fragment)
        screen.tap("bob")
        val texts = screen.texts()
        // one author line for bob's two messages, a header for each day
        assertEquals(texts.toString(), 1, texts.count { it == "bob" })
        shows(formatDate(Date(now - 3 * day)), "Old news", "Still there?", "Yes")
        // today's header: "Today" once the host's clock is today (Robolectric's clock may say otherwise)
        assertTrue(screen.texts().any { it == "Today" || it == formatDate(Date(now)) })

        // the send button after the field with what was typed
        screen.type("Message", "See you soon")
        screen.tapNear("See you soon", 1)
        assertEquals("See you soon", data.messages.last().message)
        shows("See you soon")

        screen.tapNear("Message", -1)
        screen.allow()
        screen.tap("Choose from gallery")
        screen.pick()
        val photo = data.messages.last().message
        assertTrue(photo, photo.startsWith("[img]") && photo.endsWith("[/img]"))

        // the photo is the newest message, the first in the list
        screen.tapNear("See you soon", -1)
        assertTrue(screen.texts().toString(), dialogShown("ImageDialog"))
        // the photo (the picked pink picture) fills the full-screen view
        val shown = dialog("ImageDialog")!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        val middle = shown.drawable?.toBitmap()?.let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue("$middle", shown.height > 0 && middle != null && Color.red(middle) > 200 && Color.green(middle) < 150)
        screen.back()

        // the mistake: an empty message can't be sent (the field is found by what it holds)
        screen.type("Message", "   ")
        val sent = data.messages.size
        val refused = runCatching { screen.tapNear("   ", 1) }.exceptionOrNull()
        assertTrue("$refused", refused is AppScreen.StepFailure && "disabled" in refused.message!!)
        assertEquals(sent, data.messages.size)

        // bob's picture beside his name
        screen.tapNear("bob", -1)
        at(R.id.user_profile_fragment)
        shows("bob", "Send a message")
    }

    @Test
    fun myReviewsPagedSearchedDeletedAndOpened() {
        listOf("lum-101" to "Shimmers green", "lum-102" to "Deep navy", "pet-01" to "Soft pink").forEach { (uid, text) ->
            data.reviews += ReviewRec(data.nextId(), ann.id, uid, text, 4, "en", now)
        }
        data.reviews += ReviewRec(data.nextId(), bob.id, "pet-02", "Bob's red", 5, "en", now)
        open(R.id.my_reviews_fragment)
        shows("Aurora Veil", "Polar Night", "Rose Arbour", "Soft pink")
        hides("Poppy Field")

        screen.type("Search", "Rose")
        waitTyping()
        shows("Rose Arbour")
        hides("Aurora Veil", "Polar Night")
        screen.type("Search", "")
        waitTyping()
        shows("Aurora Veil", "Polar Night", "Rose Arbour")

        screen.swipe("Polar Night")
        screen.tap("Delete")
        hides("Polar Night")
        assertEquals(2, data.reviews.count { it.userId == ann.id })

        screen.tap("Aurora Veil")
        at(R.id.veldalix)
    }

    @Test
    fun mySwatchesDeletedOpenedFullScreenOrTheirPolishAndTheGridIsKept() {
        listOf("lum-101", "pet-01").forEach { uid ->
            val url = "${screen.backend.url}/files/none.jpg"
            data.swatches += SwatchRec(data.nextId(), UUID.randomUUID().toString(), ann.id, uid, url, url, false, now)
        }
        open(R.id.own_swatches_fragment)
        shows("Aurora Veil", "Rose Arbour")

        screen.swipe("Rose Arbour")
        screen.tap("Delete")
        hides("Rose Arbour")
        assertEquals(1, data.swatches.count { it.userId == ann.id })

        // the picture in the row opens full-screen, the row its polish
        screen.tapNear("Aurora Veil", -1)
        assertTrue(dialogShown("ImageDialog'"))
        screen.back()
        screen.tap("Aurora Veil")
        at(R.id.veldalix)
        screen.back()

        // the grid shows pictures only, and stays the next time
        screen.tapNear("Aurora Veil", -2)
        hides("Aurora Veil")
        screen.back()
        open(R.id.own_swatches_fragment)
        hides("Aurora Veil")
    }

    @Test
    fun mySuggestedPolishesDeletedAndOpened() {
        data.offers += OfferRec(data.nextId(), ann.id, mapOf("title" to "Glacier Mint", "producer" to "Northglass"), now)
        data.offers += OfferRec(data.nextId(), ann.id, mapOf("title" to "First Frost", "producer" to "Northglass"), now)
            .apply { polishUid = "nor-1" }
        open(R.id.my_suggested_fragment)
        shows("Glacier Mint", "First Frost")

        screen.swipe("Glacier Mint")
        screen.tap("Delete")
        hides("Glacier Mint")
        assertEquals(1, data.offers.size)

        screen.tap("First Frost")
        at(R.id.veldalix)
    }

    @Test
    fun anotherUsersProfileFollowReportLinksListsSwatchesAndMessage() {
        listOf("lum-101", "pet-01").forEach { bob.entries[it] = Entry().apply { lists += "stash" } }
        bob.entries["nor-1"] = Entry().apply { lists += "wishlist" }
        bob.shared += "stash"
        bob.profile["instagram"] = "bobnails"
        listOf("lum-102" to false, "pet-02" to false, "nor-2" to true).forEach { (uid, private) ->
            data.swatches += SwatchRec(data.nextId(), UUID.randomUUID().toString(), bob.id, uid, "x", "x", private, now)
        }
        screen.tap("Search")
        screen.tap("Users")
        screen.type("Search", "bob")
        waitTyping()
        screen.tap("bob", 2)
        at(R.id.user_profile_fragment)
        shows("Stash", "2", "This wishlist is private", "Swatches", "bobnails")

        screen.tap("Follow")
        shows("Unfollow")
        assertTrue(bob.id in ann.following)
        screen.tap("Unfollow")
        shows("Follow")
        assertFalse(bob.id in ann.following)

        screen.tap("bobnails")
        assertTrue(screen.events().any { "instagram.com" in it })

        screen.tap("Report")
        at(R.id.text_editor_fragment)
        screen.type("What is wrong", "Rude messages")
        screen.tap("Save")
        assertEquals(listOf("Rude messages"), data.reports.filter { it.kind == "user" }.map { it.message })
        at(R.id.user_profile_fragment)

        // a private list stays closed
        screen.tap("Wishlist")
        at(R.id.user_profile_fragment)
        screen.tap("Stash")
        at(R.id.nav_user_list)
        // grouped by producer, then flat
        shows("Lumora Lacquer", "Petalkin")
        // the layout button after the search field and its clear icon
        screen.tapNear("Search", 2)
        shows("Aurora Veil", "Rose Arbour")
        screen.back()

        screen.tap("Swatches")
        at(R.id.user_swatches_fragment)
        shows("Polar Night", "Poppy Field")
        hides("Maple Ember")
        screen.back()

        screen.tap("Send a message")
        at(R.id.chat_fragment)
        screen.type("Message", "Hello bob")
        screen.tapNear("Hello bob", 1)
        assertEquals(bob.id, data.messages.last().receiverId)
    }
}
