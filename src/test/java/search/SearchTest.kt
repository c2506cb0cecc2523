/*
 * Runs search flows on the seeded catalogue with three accounts and ann signed in; @Before starts
 * a fresh app for each test and opens the bottom Search item. Tests type queries, switch tabs,
 * swipe rows or touch screen points, then check shown texts, the navigation destination, or which
 * of ann's lists hold a polish in the backend. shows returns a Boolean instead of asserting, so
 * each caller wraps it in its own assertion.
 */
package search

import com.zentelix.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/**
 * The search jobs from the app's start on the seed catalogue (stubs/backend/seed.json): Ann is signed
 * in and opens the bottom item "Search".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class SearchTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: AppScreen

    @Before
    fun start() {
        screen = AppScreen().start(
            accounts = mapOf("ann@example.com" to "ann", "bob@example.com" to "bob", "bonnie@example.com" to "bonnie"),
            signedIn = "ann@example.com",
        )
        // Here Search is the bottom navigation item; in later calls it is the query field.
        screen.tap("Search")
    }

    @After
    fun stop() = screen.stop()

    private val navController get() = screen.navController

    /**
     * True only when every given text is among the shown texts.
     */
    private fun shows(vararg texts: String) = screen.texts().let { shown -> texts.all { it in shown } }

    /**
     * Null when ann has no entry for the polish uid.
     */
    private fun lists(uid: String) = screen.backend.data.users.values.first { it.userName == "ann" }.entries[uid]?.lists

    @Test
    fun textSearchShowsProducersCollectionsAndPolishesPagedAndReloadsOnANewQuery() {
        screen.type("Search", "saltmarsh")
        assertTrue(screen.texts().toString(), shows("Saltmarsh Studio", "Bladderwrack"))
        // 22 polishes are cremes; the stand-in answers 20 a page
        screen.type("Search", "creme")
        assertFalse(shows("Scotland"))
        assertTrue(screen.texts().toString(), shows("Tidal Cremes", "Cloudberry"))
        // At most eight scrolls, skipped once Whelk is shown, load the following page.
        repeat(8) { if (!shows("Whelk")) screen.scroll() }
        assertTrue(screen.texts().toString(), shows("Tern", "Whelk"))
        screen.type("Search", "zzz")
        // A query with no match offers to suggest a missing polish, and the previous results are
        // gone.
        assertTrue(screen.texts().toString(), shows(app.getString(R.string.offer_veldalix_text)))
        assertFalse(shows("Tidal Cremes"))
    }

    @Test
    fun userSearchFindsUsersAndOpensAProfile() {
        screen.tap("Users")
        screen.type("Search", "zz")
        // zz matches no user name, so the empty-result text shows.
        assertTrue(screen.texts().toString(), shows(app.getString(R.string.empty_search_user_result)))
        screen.type("Search", "bo")
        assertTrue(screen.texts().toString(), shows("bob", "bonnie"))
        assertFalse(shows("ann"))
        screen.tap("bonnie")
        assertEquals(R.id.user_profile_fragment, navController.currentDestination?.id)
    }

    @Test
    fun aProducersCollectionsThenACollectionsPolishesSwipeToStashAndWishlist() {
        screen.type("Search", "saltmarsh")
        screen.tap("Saltmarsh Studio")
        assertTrue(screen.texts().toString(), shows("Tidal Cremes"))
        assertFalse(shows("Fjord Lights"))
        screen.tap("Tidal Cremes")
        assertTrue(screen.texts().toString(), shows("Bladderwrack", "Driftwood"))
        // A swipe toward the end puts the polish in the stash and one toward the start puts it in
        // the wishlist, as the two list checks confirm.
        screen.swipe("Bladderwrack", toEnd = true)
        screen.swipe("Driftwood", toEnd = false)
        assertEquals(setOf("stash"), lists("sal-14"))
        assertEquals(setOf("wishlist"), lists("sal-05"))
    }

    @Test
    fun aResultRowGoesToStashAndWishlistAndAFullListShowsInTheSnackbar() {
        // Limiting the stash to one entry makes the second swipe into the stash fail.
        screen.backend.data.listLimits["stash"] = 1
        screen.type("Search", "harbour")
        screen.swipe("Ice Harbour", toEnd = true)
        screen.swipe("Harbour Mist", toEnd = false)
        assertEquals(setOf("stash"), lists("lum-103"))
        assertEquals(setOf("wishlist"), lists("sal-02"))
        screen.swipe("Harbour Mist", toEnd = true)
        // The refused move leaves Harbour Mist in the wishlist only, and the snackbar reports the
        // full stash.
        assertEquals(setOf("wishlist"), lists("sal-02"))
        assertTrue(screen.texts().toString(), shows(app.getString(R.string.snackbar_destash_limit_without_value)))
        screen.tap("Ice Harbour")
        assertEquals(R.id.veldalix, navController.currentDestination?.id)
    }

    @Test
    fun suggestingAMissingPolishAsksForPermissionsThenOpensTheOffer() {
        screen.type("Search", "zzz")
        screen.tap(app.getString(R.string.offer_veldalix_text))
        // Tapping the offer stays on search until the permission is granted.
        assertEquals(R.id.search_dest, navController.currentDestination?.id)
        screen.allow()
        assertEquals(R.id.title_photo_fragment, navController.currentDestination?.id)
    }

    @Test
    fun colourSearchListsThePolishesNearThePickedColour() {
        screen.tap("Colour")
        assertEquals(R.id.search_by_color_fragment, navController.currentDestination?.id)
        // the first swatch, red
        screen.touch(40f, 320f)
        assertEquals(R.id.search_by_color_veldalix_list_fragment, navController.currentDestination?.id)
        assertTrue(screen.texts().toString(), shows("Poppy Field", "Crimson Tea", "Maple Ember"))
        assertFalse(shows("Cloudberry"))
        screen.back()
        // the last swatch, magenta, below the fold: no polish is near it, and the list stays blank
        screen.scroll()
        screen.touch(318f, 530f)
        assertEquals(R.id.search_by_color_veldalix_list_fragment, navController.currentDestination?.id)
        assertFalse(screen.texts().toString(), shows("Petalkin") || shows("Northglass") || shows("Lumora Lacquer") || shows("Saltmarsh Studio"))
    }

    /** A plain red photo from the gallery: its palette has one swatch. */
    @Test
    fun colourSearchByAColourPickedOnAPhoto() {
        // Writes a 200 by 200 PNG of a single colour under target, so the palette has one swatch.
        val photo = java.io.File("target/search-red.png").apply {
            val bitmap = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(0xFFC0102A.toInt())
            outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        screen.tap("Colour")
        // Taking a picture first asks for the permission; the gallery choice then receives the
        // written file.
        screen.tap(app.getString(R.string.button_take_picture))
        screen.allow()
        screen.tap(app.getString(R.string.choose_from_Gallery))
        screen.pick(photo)
        assertEquals(R.id.select_on_picture_fragment, navController.currentDestination?.id)
        // the palette's one swatch under the picture
        screen.touch(180f, 533f)
        // Touching the palette swatch lists the polishes near that colour.
        assertEquals(R.id.search_by_color_veldalix_list_fragment, navController.currentDestination?.id)
        assertTrue(screen.texts().toString(), shows("Poppy Field", "Crimson Tea"))
    }
}
