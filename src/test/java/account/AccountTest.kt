/*
 * Robolectric tests that drive the whole app through AppScreen as the signed-in user, checking
 * both the screen texts and the in-memory backend records that the taps change. Each test puts its
 * data on the backend before tapping, mostly through fill(), and stop() ends the screen after each
 * test. Checks go both ways: texts() for what the user sees, and the user's entries, profile,
 * shared lists and user name for what reached the backend.
 */
package account

import android.app.DownloadManager
import android.content.Context
import backend.Entry
import backend.MessageRec
import backend.UserRec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/**
 * The own account's jobs, from the app's start signed in as ann; each opens the account section
 * (ProfileFragment) from its bottom navigation tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class AccountTest {
    /**
     * JUnit creates a new instance for each test, so every test starts the app afresh with two
     * users, and the second argument names the one signed in.
     */
    private val screen = AppScreen().start(mapOf("ann@example.com" to "ann", "bob@example.com" to "bob"), "ann@example.com")
    /**
     * These are getters, so each use reads the backend's current data and not a copy taken at
     * construction.
     */
    private val data get() = screen.backend.data
    private val ann get() = data.users.values.first { it.email == "ann@example.com" }

    @After fun stop() = screen.stop()

    /**
     * Adds each uid to the named list and creates the entry on first use; addedAt gets a fresh
     * backend id per list.
     */
    private fun UserRec.put(type: String, vararg uids: String) = uids.forEach {
        entries.getOrPut(it) { Entry() }.apply { lists += type; addedAt[type] = data.nextId() }
    }

    private fun texts() = screen.texts()
    /**
     * The failure message carries the whole text list, so a missing line shows what was on screen
     * instead.
     */
    private fun assertShows(vararg lines: String) = lines.forEach { assertTrue("$it in ${texts()}", it in texts()) }

    /** ann's lists: two producers in the stash (Polar Night used twice, Cloudberry with a comment), more on the others. */
    private fun fill() {
        // Four stash polishes under two producers, three from one and one from the other, which
        // the later counts 4, 3 and 2 rely on.
        ann.put("stash", "lum-101", "pet-01", "lum-102", "lum-201")
        ann.entries["lum-102"]!!.notes["number_of_uses"] = 2
        ann.entries["lum-201"]!!.notes["user_comment"] = "my favourite"
        ann.put("destash", "nor-1")
        ann.put("wishlist", "pet-02", "pet-03")
        ann.put("archive", "nor-2")
    }

    @Test
    fun profileShowsTheCountsAndEachRowOpensItsScreen() {
        fill()
        val bob = data.users.values.first { it.userName == "bob" }
        // Two messages from the second user to the signed-in one make the profile's unread line
        // read 2.
        data.messages += MessageRec(data.nextId(), bob.id, ann.id, "hi", 1)
        data.messages += MessageRec(data.nextId(), bob.id, ann.id, "are you there?", 2)
        ann.profile["country"] = "Norway"
        screen.tap("Account")
        assertShows("ann", "Norway", "4", "New messages: 2", "Buy the premium version")
        // the lists open grouped by producer
        for ((row, shows) in listOf("Stash" to "Lumora Lacquer", "Destash" to "Northglass", "Wishlist" to "Petalkin",
                "Archive" to "Northglass", "Following" to "You are not following anyone yet")) {
            // Each row is opened and then left with back, so every pass starts again from the
            // account screen.
            screen.tap(row)
            assertShows(shows)
            screen.back()
        }
        // the other areas' screens: each row only has to get there
        for (row in listOf("My swatches", "My suggested polishes", "Reviews", "Messages", "Premium")) {
            screen.tap(row)
            // The export row belongs to the account screen, so its absence shows that the tap left
            // that screen.
            assertFalse(row + texts(), "Export stash" in texts())
            if (row == "My swatches") assertShows("No swatches yet")
            screen.back()
        }
    }

    @Test
    fun followingListsTheFollowedUsersAndOpensAProfile() {
        // Three users are created directly on the backend and followed before the account opens.
        val others = (1..3).map { n -> UserRec(data.nextId(), "uid-$n").also { it.userName = "friend$n"; data.users[it.id] = it } }
        others.forEach { ann.following += it.id }
        screen.tap("Account")
        screen.tap("Following")
        assertShows("friend1", "friend2", "friend3")
        screen.tap("friend2")
        assertShows("friend2")
        assertFalse("friend1" in texts())
    }

    @Test
    fun ownListsFlatOrByProducerSearchAndOpenAPolish() {
        fill()
        screen.tap("Account")
        screen.tap("Stash")
        // In grouped mode the title counts producers, so two give Stash (2); the flat list counts
        // polishes and gives Stash (4).
        assertShows("Lumora Lacquer", "Petalkin", "Stash (2)") // grouped by producer at first
        screen.tap("(button)") // the view mode: flat
        assertShows("Aurora Veil", "Rose Arbour", "Polar Night", "Cloudberry", "Stash (4)")
        screen.back(); screen.tap("Stash") // the mode is kept
        assertShows("Aurora Veil", "Rose Arbour")
        screen.type("Search", "aurora")
        // Sleeping past the 800 ms wait and then idling lets the delayed search run before the
        // check.
        Thread.sleep(1000); screen.idle() // the search waits 800 ms for the typing to stop
        assertShows("Aurora Veil")
        assertFalse("Rose Arbour" in texts())
        screen.tap("Aurora Veil")
        assertShows("Lumora Lacquer")
        screen.back()
        // Clearing the query also waits for the search before switching back to grouped; the
        // producer's screen then lists only its three polishes.
        screen.type("aurora", ""); Thread.sleep(1000); screen.tap("(button)") // grouped again
        screen.tap("Lumora Lacquer")
        assertShows("Aurora Veil", "Polar Night", "Lumora Lacquer (3)") // the producer's polishes, counted
        assertFalse("Rose Arbour" in texts())
    }

    @Test
    fun listSettingsAreKeptAndApplied() {
        fill()
        screen.tap("Account")
        screen.tap("Stash"); screen.tap("(button)") // flat
        screen.tap("(button)", 2) // the list settings
        screen.tap("Sort polishes by"); screen.tap("Name")
        screen.tap("Sort order"); screen.tap("Ascending")
        screen.tap("(switch)") // not used yet
        screen.back()
        val titles = listOf("Aurora Veil", "Cloudberry", "Rose Arbour")
        // Polar Night is in the filter but not in the expected list, so it must be hidden after
        // the switch, and the other three must come in ascending name order.
        assertEquals(titles, texts().filter { it in titles + "Polar Night" })
        screen.back(); screen.back()
        screen.tap("Account"); screen.tap("Stash") // a new list screen reads them from DataStore
        assertEquals(titles, texts().filter { it in titles + "Polar Night" })
    }

    @Test
    fun onTheStashRandomDestashArchiveAndRemoveWithNotes() {
        fill()
        screen.tap("Account")
        screen.tap("Stash"); screen.tap("(button)") // flat
        screen.tap("(button)", 4) // the random polish
        assertTrue(texts().toString(), texts().count { it in listOf("Aurora Veil", "Rose Arbour", "Polar Night", "Cloudberry") } > 4)
        screen.back()

        // A swipe to the end opens the destash form; the saved price and currency land on the
        // entry, and the polish joins the destash list.
        screen.swipe("Rose Arbour", toEnd = true)
        screen.type("Destash price", "12.5"); screen.tap("EUR €"); screen.tap("Save")
        assertEquals(12.5, ann.entries["pet-01"]!!.destashPrice)
        assertEquals("EUR", ann.entries["pet-01"]!!.destashCurrency)
        assertTrue("destash" in ann.entries["pet-01"]!!.lists)

        // A swipe without toEnd followed by OK leaves archive as the polish's only list, so it has
        // also left the stash.
        screen.swipe("Aurora Veil")
        screen.tap("OK")
        assertEquals(setOf("archive"), ann.entries["lum-101"]!!.lists)

        // A polish with notes asks first: after Delete it is still in the stash, and only Confirm
        // empties its lists.
        screen.swipe("Cloudberry")
        screen.tap("Delete")
        assertShows("This polish has your notes. Move it to the archive to keep them, or remove it with its notes?")
        assertTrue("stash" in ann.entries["lum-201"]!!.lists)
        screen.tap("Confirm")
        assertTrue(ann.entries["lum-201"]!!.lists.isEmpty())
        assertFalse("Cloudberry" in texts())
    }

    @Test
    fun settingsEditFieldsCurrencyPrivacyAndAvatar() {
        screen.tap("Account")
        screen.tap("Settings")
        screen.tap("Set up your country"); screen.type("Set up your country", "Norway"); screen.tap("Save")
        screen.tap("Set up your home page"); screen.type("Set up your home page", "https://ann.example"); screen.tap("Save")
        assertShows("Norway", "https://ann.example")
        assertEquals("Norway", ann.profile["country"])
        // an empty name: the backend refuses it and the name stays
        screen.tap("ann"); screen.type("ann", ""); screen.tap("Save")
        assertShows("ann")
        assertEquals("ann", ann.userName)
        screen.tap("ann"); screen.type("ann", "annie"); screen.tap("Save")
        assertEquals("annie", ann.userName)
        screen.tap("Set up your currency"); screen.tap("ALL")
        assertEquals("ALL", ann.profile["local_currency"])
        // The private-stash switch starts on, and turning it off adds stash to the shared lists.
        assertShows("(switch on)") // a private stash at first
        screen.tap("(switch)") // private stash
        assertTrue("stash" in ann.shared)
        screen.tap("(switch)", 3) // private wishlist
        screen.tap("(switch)", 3)
        assertFalse("wishlist" in ann.shared)

        // The avatar url must point at the test backend, which shows that the picked image was
        // uploaded there.
        screen.tap("Edit"); screen.allow()
        screen.tap("Choose from gallery"); screen.pick()
        val avatar = ann.profile["avatar_url"]
        assertNotNull(avatar)
        assertTrue(avatar!!.startsWith(screen.backend.url))
        screen.back()
        assertShows("annie", "Norway")
    }

    @Test
    fun exportIsRefusedUnpaidAndDownloadsForPremium() {
        fill()
        screen.tap("Account")
        screen.tap("Export stash"); screen.allow()
        // Without a paid period the export is refused before any download is queued.
        assertShows("This is for premium users only")
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(0, downloads.requestCount)

        screen.back()
        // Paid until one day from now; the account is reopened so that the screen reads the new
        // state.
        ann.paidUntil = System.currentTimeMillis() + 86_400_000L
        screen.tap("Account")
        screen.tap("Export stash")
        assertEquals(1, downloads.requestCount)
        // Either id is accepted, so the check does not depend on the id the shadow gives its first
        // request.
        val request = shadowOf(downloads.getRequest(1) ?: downloads.getRequest(0))
        // The download must go to the backend's export endpoint and carry the user's uid in a
        // user-uid header.
        assertEquals("${screen.backend.url.trimEnd('/')}/api/export_stash", request.uri.toString())
        assertTrue(request.requestHeaders.any { it.first == "user-uid" && it.second == ann.uid })
        // A failed download must show no success message, and a second export marked successful
        // must show it.
        request.status = DownloadManager.STATUS_FAILED
        screen.idle()
        assertFalse("a failed download", "The file is in your Downloads folder" in texts())
        screen.tap("Export stash")
        val retry = shadowOf(downloads.getRequest(2) ?: downloads.getRequest(1))
        retry.status = DownloadManager.STATUS_SUCCESSFUL
        screen.idle()
        assertShows("The file is in your Downloads folder")
    }

    @Test
    fun feedbackOpensTheMailAndLogOutReturnsToTheLoginScreen() {
        screen.tap("Account")
        screen.tap("Feedback")
        val opened = screen.events().toString()
        // Feedback must start a SENDTO intent whose recorded event includes the mail subject.
        assertTrue(opened, "SENDTO" in opened && "Feedback on the app" in opened)
        screen.tap("Log out")
        screen.tap("Cancel")
        assertShows("Log out")
        // The second tap is the dialog's confirm; afterwards Firebase has no current user and the
        // login screen shows.
        screen.tap("Log out"); screen.tap("Log out")
        assertTrue(screen.activity is com.zentelix.android.MainActivity)
        assertEquals(null, com.google.firebase.auth.FirebaseAuth.getInstance().currentUser)
        assertShows("Sign in with e-mail")
    }
}
