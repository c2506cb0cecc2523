/*
 * Walks the offer wizard from a search that finds nothing through to sending the offer. openWizard
 * reaches the title photo step and toBottlePhoto continues from there, so toBottlePhoto must run
 * after openWizard. Each test then checks one step's validation or result by the texts shown. The
 * last test reads the stored offer from the backend, downloads both uploaded pictures to check
 * that they are JPEGs, and opens the own profile by its destination to see the new offer counted.
 */
package offer

import com.zentelix.android.R
import java.net.URL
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

/** The offer wizard, entered from search as a person does: title photo, link, data form, bottle photo, send. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class OfferWizardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screen = AppScreen()

    @After
    fun stop() = screen.stop()

    private fun text(id: Int) = app.getString(id)

    /**
     * With shown = false it asserts absence; the failure message lists every shown text.
     */
    private fun assertShows(id: Int, shown: Boolean = true) =
        assertEquals(screen.texts().toString(), shown, text(id) in screen.texts())

    /** Search for a polish that isn't there, offer it and allow the camera: the title photo step. */
    private fun openWizard() {
        screen.start(accounts = mapOf("ann@example.com" to "ann"), signedIn = "ann@example.com")
        screen.tap("Search")
        screen.type("Search", "Moonlit")
        // the search waits for a pause in typing
        Thread.sleep(1000)
        // Lets the debounced search deliver its empty result, which shows the offer link tapped
        // next.
        screen.idle()
        screen.tap(text(R.string.offer_veldalix_text))
        // Grants the permission the offer asks for; the title photo step is shown only after that.
        screen.allow()
        assertShows(R.string.take_title_picture)
    }

    /** From the title photo step without a photo: a link, then the required data; the bottle photo step. */
    private fun toBottlePhoto() {
        // Skipping the title photo makes the link required at the next step.
        screen.tap("Skip")
        screen.type("Link", "https://shop.example.com/moonlit")
        screen.tap("Next")
        screen.type("Brand", "Lumora Lacquer")
        screen.type("Name", "Moonlit")
        screen.tap("Next")
        assertShows(R.string.take_bottle_picture)
    }

    @Test
    fun titlePhotoIsTakenRetakenOrPickedFromTheGallery() {
        openWizard()
        // The help icon beside the step title shows the tooltip, which OK dismisses.
        screen.tapIcon(text(R.string.take_title_picture))
        assertShows(R.string.tooltip_bottle_title_photo)
        screen.tap("OK")
        // Icon takes a photo; once one is taken, Retry and Next replace Open and Skip.
        screen.tap("Icon")
        assertTrue(screen.texts().containsAll(listOf("Retry", "Next")))
        screen.tap("Retry")
        assertTrue(screen.texts().containsAll(listOf("Open", "Skip")))
        screen.tap("Open")
        screen.pick(inMediaStore = true)
        screen.tap("Next")
        // with a label photo the link may stay empty
        assertShows(R.string.error_edit_veldalix_url, shown = false)
    }

    @Test
    fun linkIsCheckedWhenThereIsNoPhoto() {
        openWizard()
        screen.tap("Skip")
        // With no photo, an empty link already shows the URL error.
        assertShows(R.string.error_edit_veldalix_url)
        screen.type("Link", "moonlit polish")
        assertShows(R.string.error_edit_veldalix_url)
        // Tapping a disabled control fails with exactly this message, so the check proves that
        // Next is disabled while the link is invalid.
        assertEquals("\"Next\" is disabled", runCatching { screen.tap("Next") }.exceptionOrNull()?.message)
        screen.type("Link", "https://shop.example.com/moonlit")
        assertShows(R.string.error_edit_veldalix_url, shown = false)
        screen.tap("Next")
        assertShows(R.string.brand)
    }

    @Test
    fun dataFormChecksRequiredFieldsAndSizeAndShowsHelp() {
        openWizard()
        screen.tap("Skip")
        screen.type("Link", "https://shop.example.com/moonlit")
        screen.tap("Next")
        screen.tapIcon(text(R.string.brand))
        assertShows(R.string.helper_input_brand)
        // A non-numeric size with Brand and Name still empty gives two required-field errors and
        // one format error on a single Next.
        screen.type(text(R.string.size_ml), "fifteen")
        screen.tap("Next")
        assertEquals(screen.texts().toString(), 2, screen.texts().count { it == text(R.string.required_field) })
        assertShows(R.string.incorrect_format)
        screen.type("Brand", "Lumora Lacquer")
        screen.type("Name", "Moonlit")
        screen.type(text(R.string.size_ml), "15")
        screen.tap("Next")
        assertShows(R.string.take_bottle_picture)
    }

    @Test
    fun bottlePhotoIsTakenOrPicked() {
        openWizard()
        toBottlePhoto()
        // Takes a bottle photo, discards it with Retry, then replaces it with a gallery pick.
        screen.tap("Icon")
        screen.tap("Retry")
        screen.tap("Open")
        screen.pick(inMediaStore = true)
        screen.tap("Next")
        assertShows(R.string.data_ready_for_send)
        assertShows(R.string.upload_bottle_image)
    }

    @Test
    fun sendUploadsThePhotosAndKeepsTheOfferThenReturnsToSearch() {
        openWizard()
        // Here the title photo is taken, so Next leads straight to the link step; the link is
        // still typed so that it can be checked in the stored offer.
        screen.tap("Icon")
        screen.tap("Next")
        screen.type("Link", "https://shop.example.com/moonlit")
        screen.tap("Next")
        screen.type("Brand", "Lumora Lacquer")
        screen.type("Name", "Moonlit")
        screen.type(text(R.string.collection_season), "Winter")
        screen.tap("Next")
        screen.tap("Open")
        screen.pick(inMediaStore = true)
        screen.tap("Next")
        screen.tap("Send")
        // single fails unless Send stored exactly one offer.
        val offer = screen.backend.data.offers.single()
        // The form fields arrive under the backend keys producer, title, collection_season and
        // url.
        assertEquals("Lumora Lacquer", offer.fields["producer"])
        assertEquals("Moonlit", offer.fields["title"])
        assertEquals("Winter", offer.fields["collection_season"])
        assertEquals("https://shop.example.com/moonlit", offer.fields["url"])
        for (picture in listOf("title_picture_url", "bottle_picture_url")) {
            // Each picture field holds a URL. The downloaded bytes must number more than 100 and
            // begin with 0xFF 0xD8, the JPEG start-of-image marker.
            val bytes = URL(offer.fields[picture] as String).readBytes()
            assertTrue("$picture is a JPEG", bytes.size > 100 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())
        }
        screen.tap("Close")
        // Close returns to search, recognised by its Polishes and Users tabs.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Polishes", "Users")))
        // the own profile counts it among the suggested polishes (opened by its destination: no screen here leads to it yet)
        screen.navController.navigate(R.id.account_fragment)
        screen.idle()
        // The first format argument, 1, matches the one offer just sent.
        assertTrue(screen.texts().toString(), app.getString(R.string.support_suggested_info, 1, 0) in screen.texts())
    }
}
