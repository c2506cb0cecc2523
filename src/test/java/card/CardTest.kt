package card

import android.graphics.Bitmap
import android.graphics.Color
import backend.PolishRec
import backend.ReviewRec
import backend.SwatchRec
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/**
 * The polish card's jobs from the app's start, on polishes the tests put into the backend
 * stand-in: the card opens from a search list; stash, wishlist and archive; owners; notes; reviews;
 * the picture; suggested changes; tags, producer and collection open the search.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class CardTest {
    /**
     * One screen per test instance, torn down after every test by stop.
     */
    private val screen = AppScreen()
    private val data get() = screen.backend.data

    @After
    fun stop() = screen.stop()

    /** Starts with ann signed in (bob and carl registered too) and two polishes of Fjord Lights put into the backend. */
    private fun start(paid: Boolean = false): AppScreen {
        val people = mapOf("ann@example.com" to "ann", "bob@example.com" to "bob", "carl@example.com" to "carl")
        screen.start(people, "ann@example.com") { data ->
            if (paid) data.users.values.first { it.email == "ann@example.com" }.paidUntil = System.currentTimeMillis() + 86_400_000L
        }
        for ((uid, title) in listOf("t-1" to "Test Glow", "t-2" to "Test Frost")) {
            // Both polishes carry the tags "teal, glitter", which the card shows as #teal and
            // #glitter, so a tag search finds both.
            data.polishes[uid] = PolishRec(uid, title, 1, 11, null, "teal, glitter", 12.0, "ml", "A test polish", null, null, null)
        }
        return screen
    }

    /**
     * Throws if no account has that name.
     */
    private fun user(name: String) = data.users.values.first { it.userName == name }

    /**
     * Reading an entry also creates an empty one when it is absent. The same object therefore
     * serves for seeding before a test and for checking after it.
     */
    private fun entry(name: String, uid: String) = user(name).entries.getOrPut(uid) { backend.Entry() }

    /** As a person gets there: Search, a producer, its collection, the polish. */
    private fun open(title: String) {
        // Relies on the seed's producer and collection titles being on screen at each step.
        screen.tap("Search"); screen.tap("Lumora Lacquer"); screen.tap("Fjord Lights"); screen.tap(title)
    }

    /**
     * These are screen points for the StartCommand.SCREEN qualifiers. They only hit the buttons
     * while the card is scrolled to the top.
     */
    private fun tapStash() = screen.touch(140f, 396f)
    private fun tapWishlist() = screen.touch(220f, 396f)
    private fun tapSave() = screen.touch(316f, 540f)

    private fun texts() = screen.texts()

    /** A small picture in the device's files, for the pickers. */
    private fun photo() = File("target/card-photo.png").apply {
        outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun cardShowsThePolishAndChangesTheLists() {
        start()
        // Seeded before open so that the card loads Bob's review, swatch and wishlist entry.
        data.reviews += ReviewRec(data.nextId(), user("bob").id, "t-1", "Sparkles a lot", 5, "en", 1L)
        data.swatches += SwatchRec(data.nextId(), "s-1", user("bob").id, "t-1", screen.backend.url + "files/a.jpg", screen.backend.url + "files/a.jpg", false, 1L)
        entry("bob", "t-1").lists += "wishlist"
        open("Test Glow")
        val card = texts()
        assertTrue(card.toString(), card.containsAll(listOf("Test Glow", "Lumora Lacquer", "Fjord Lights", "#teal", "#glitter", "in stash", "wishlist", "destash")))
        // A count comes just before its label in the text list, so the text before "wishlist" must
        // be Bob's single entry.
        assertEquals("1", card[card.indexOf("wishlist") - 1])
        screen.scroll(); screen.scroll()
        assertTrue(texts().toString(), texts().containsAll(listOf("(Swatch)", "Sparkles a lot")))
        // Scrolls back up so the fixed touch points hit the list buttons again.
        screen.scroll(-2000f)

        tapStash()
        assertTrue("snackbar: Added to your stash" in screen.events())
        assertEquals(setOf("stash"), entry("ann", "t-1").lists)
        tapWishlist()
        assertTrue("snackbar: Added to your wishlist" in screen.events())
        // A second wishlist tap removes the polish again, leaving only the stash.
        tapWishlist()
        assertTrue("snackbar: Removed from your wishlist" in screen.events())
        assertEquals(setOf("stash"), entry("ann", "t-1").lists)
        // Tapping stash on a stashed polish offers Archive, which replaces stash instead of adding
        // to it.
        tapStash()
        screen.tap("Archive")
        assertTrue("snackbar: Moved to the archive" in screen.events())
        assertEquals(setOf("archive"), entry("ann", "t-1").lists)

        // the other polish has its own card
        screen.back(); screen.tap("Test Frost")
        assertTrue("Test Frost" in texts() && "Test Glow" !in texts())
        tapStash()
        assertEquals(setOf("stash"), entry("ann", "t-2").lists)
        // Choosing Remove here empties the entry's lists.
        tapStash(); screen.tap("Remove")
        assertTrue("snackbar: Removed from your stash" in screen.events())
        assertTrue(entry("ann", "t-2").lists.isEmpty())
    }

    @Test
    fun ownersListThePublicOnesCountThePrivateOnesAndOpenAProfile() {
        start()
        entry("bob", "t-1").lists += "stash"
        // Only Bob shares his stash, so he is listed by name while Carl's private entry is only
        // counted.
        user("bob").shared += "stash"
        entry("carl", "t-1").lists += "stash"
        open("Test Glow")
        screen.tap("in stash")
        assertTrue(texts().toString(), texts().containsAll(listOf("bob", "1 more in private lists")) && "carl" !in texts())
        screen.tap("bob")
        assertTrue(texts().toString(), "Follow" in texts())
    }

    @Test
    fun notesArePickedSavedShownAndDeleted() {
        start()
        open("Test Glow")
        tapStash()
        // Each note starts from the actions menu, then the Note item, then the note type.
        fun note(type: String) { screen.tap("Show the actions"); screen.tap("Note"); screen.tap(type) }
        note("Comment")
        tapSave()
        assertTrue("an empty note is refused", "Required" in texts())
        screen.type("Comment", "Bought in Oslo"); tapSave()
        note("Shop name"); screen.type("Shop name", "Nordic Nails"); tapSave()
        note("Purchase price"); screen.type("Price", "12.5")
        assertTrue("the price shows as typed: ${texts()}", "[12.5]" in texts())
        tapSave()
        note("Number of uses"); screen.type("Number", "3"); tapSave()
        // Purchase date is saved without typing anything. Not delivered yet stores delivered =
        // false without a save.
        note("Purchase date"); tapSave()
        note("Not delivered yet")
        val notes = entry("ann", "t-1").notes
        assertEquals("Bought in Oslo", notes["user_comment"])
        assertEquals("Nordic Nails", notes["shop_name"])
        assertEquals(12.5, notes["purchase_price"])
        // The value is compared through Number, so the check holds whether it is kept as an
        // integer or as a floating value.
        assertEquals(3, (notes["number_of_uses"] as Number).toInt())
        assertTrue(notes.toString(), "purchase_date" in notes && notes["delivered"] == false)
        screen.scroll()
        assertTrue(texts().toString(), texts().containsAll(listOf("Bought in Oslo", "Nordic Nails", "3", "Not delivered yet")))

        screen.tap("Delete")
        screen.tap("Delete")
        assertEquals(notes.toString(), 5, notes.size)
    }

    @Test
    fun aReviewNeedsTextAndRatingAndOnesOwnCanBeDeleted() {
        start()
        open("Test Glow")
        screen.tap("Show the actions"); screen.tap("Review")
        // Saving needs text first and then a rating, and only with both does a review reach the
        // backend.
        tapSave()
        assertTrue("Required" in texts())
        screen.type("Your comment", "Lovely shimmer"); tapSave()
        assertTrue("Choose a rating" in texts())
        // The test expects this touch to set a rating of 4.
        screen.touch(210f, 537f)
        tapSave()
        val review = data.reviews.single()
        assertEquals("Lovely shimmer" to 4, review.message to review.rate)
        screen.scroll(); screen.scroll()
        assertTrue(texts().toString(), "Lovely shimmer" in texts())
        screen.tap("Delete"); screen.tap("Delete")
        assertTrue(data.reviews.isEmpty())
    }

    @Test
    fun aSuggestionNeedsFiveCharacters() {
        start()
        open("Test Glow")
        screen.tap("Show the actions"); screen.tap("Suggest changes")
        // Three characters are refused, and nothing reaches the backend.
        screen.type("What should be changed?", "red"); tapSave()
        assertTrue("Describe the changes in at least 5 characters" in texts())
        assertTrue(data.suggestions.isEmpty())
        screen.tap("Attach an image"); screen.allow(); screen.tap("Choose from gallery"); screen.pick(photo())
        assertTrue(texts().toString(), "Image attached" in texts())
        screen.type("What should be changed?", "The tag should be red"); tapSave()
        assertTrue(texts().toString(), "Your suggestion has been sent" in texts())
        val suggestion = data.suggestions.single()
        assertEquals("The tag should be red", suggestion.message)
        assertTrue(suggestion.photoUrl.toString(), suggestion.photoUrl!!.startsWith(screen.backend.url))
    }

    @Test
    fun aTagTheProducerAndTheCollectionOpenTheSearch() {
        start()
        open("Test Glow")
        screen.tap("#teal")
        // The search shows the tag as [teal] and finds both test polishes, since both carry it.
        assertTrue(texts().toString(), texts().containsAll(listOf("[teal]", "Test Glow")) && "Test Frost" in texts())
        screen.back(); screen.tap("Fjord Lights")
        // The collection opens with the seed's polish and the test one, and the producer opens
        // with its collections.
        assertTrue(texts().containsAll(listOf("Aurora Veil", "Test Glow")))
        screen.back(); screen.tap("Lumora Lacquer")
        assertTrue(texts().containsAll(listOf("Fjord Lights", "Midsummer")))
    }

    @Test
    fun anUnpaidUserCannotChangeTheCardPicture() {
        start()
        open("Test Glow")
        screen.tap("Polish picture")
        // joinToString makes this a search inside every text, not just a match against whole
        // entries.
        assertTrue("no swatch picker", "Clear Selected Swatch" !in texts().joinToString())
        screen.tap("Show the actions")
        assertTrue("Private swatch" !in texts())
    }

    @Test
    fun aPaidUserSetsTheCardPictureFromOwnSwatches() {
        start(paid = true)
        data.swatches += SwatchRec(data.nextId(), "s-2", user("ann").id, "t-1", screen.backend.url + "files/b.jpg", screen.backend.url + "files/b-thumb.jpg", false, 1L)
        open("Test Glow")
        screen.tap("Show the actions")
        assertTrue("Private swatch" in texts())
        // The second tap closes the menu before the picture is tapped.
        screen.tap("Show the actions")
        screen.tap("Polish picture")
        // The touch picks the account's own swatch, and the full-size URL is stored, not the
        // thumbnail.
        screen.touch(58f, 560f)
        assertEquals(screen.backend.url + "files/b.jpg", entry("ann", "t-1").customPicture)
    }

    @Test
    fun aSwatchPhotoIsUploadedPublicOrPrivate() {
        start(paid = true)
        open("Test Glow")
        screen.tap("Show the actions"); screen.tap("Swatch"); screen.allow()
        screen.tap("Choose from gallery"); screen.pick(photo())
        // the private one with the camera, which writes its photo into the file the app gave it
        screen.tap("Show the actions"); screen.tap("Private swatch")
        screen.tap("Camera"); screen.pick(photo())
        val swatches = data.swatches.filter { it.polishUid == "t-1" }
        assertTrue(swatches.all { java.net.URL(it.url).readBytes().isNotEmpty() })
        // The public swatch is uploaded first, so the expected order is false, then true.
        assertEquals(listOf(false, true), swatches.map { it.isPrivate })
        assertTrue(swatches.all { it.url.startsWith(screen.backend.url) && it.thumbUrl.startsWith(screen.backend.url) })
        // Only the private upload lands under a path containing private_images.
        assertTrue(swatches.map { it.url }.toString(), swatches[1].url.contains("private_images"))
    }
}
