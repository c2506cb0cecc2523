package offer

import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.zentelix.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/**
 * The premium subscription, with the purchase check in force: the billing stand-in answers unpaid,
 * and only this test's own call (BillingClient.setTestPurchase) completes a purchase. The own
 * profile is opened by its navigation destination (no screen of this branch leads to it yet).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class SubscriptionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screen = AppScreen()

    @After
    fun stop() {
        screen.stop()
        BillingClient.resetForTests()
    }

    private fun navigate(destination: Int, arguments: Bundle? = null) {
        screen.navController.navigate(destination, arguments)
        screen.idle()
    }

    /** The own profile, then its premium item: the premium screen. */
    private fun openPremium() {
        BillingClient.resetForTests()
        screen.start(accounts = mapOf("ann@example.com" to "ann"), signedIn = "ann@example.com")
        navigate(R.id.account_fragment)
        assertTrue(screen.texts().toString(), app.getString(R.string.buy_premium_version) in screen.texts())
        screen.tap(app.getString(R.string.premium))
        assertTrue(screen.texts().toString(), app.getString(R.string.premium_version_desc) in screen.texts())
    }

    private fun me() = screen.backend.data.users.values.single { it.email == "ann@example.com" }

    @Test
    fun premiumScreenShowsTheProductsWithPrices() {
        openPremium()
        assertTrue(screen.texts().toString(),
            screen.texts().containsAll(listOf("Premium for a month", "$1.99", "Premium for a year", "$14.99")))
        assertEquals(2, screen.texts().count { it == app.getString(R.string.button_buy) })
    }

    @Test
    fun anUnpaidPurchaseChangesNothing() {
        openPremium()
        val before = screen.texts()
        screen.tap(app.getString(R.string.button_buy))
        assertEquals(before, screen.texts())
        assertNull(me().paidUntil)
    }

    @Test
    fun aCompletedPurchaseGoesToTheBackendAndShowsPremium() {
        openPremium()
        screen.tap(app.getString(R.string.button_buy))
        BillingClient.setTestPurchase("premium_version_month", BillingClient.ProductType.SUBS)
        screen.idle()
        assertTrue("paid until ${me().paidUntil}", (me().paidUntil ?: 0) > System.currentTimeMillis())
        // a new visit to the profile and the premium screen shows the paid period
        navigate(R.id.account_fragment)
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("Premium until") })
        screen.tap(app.getString(R.string.premium))
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("Premium is active until") })
        assertFalse(app.getString(R.string.button_buy) in screen.texts())
        // on the card, a paid user may change the picture: it takes the tap
        navigate(R.id.veldalix, Bundle().apply { putString("uid", "lum-101") })
        val card = screen.texts()
        screen.tap(app.getString(R.string.desc_image_veldalix_picture))
        assertTrue(card.toString(), card != screen.texts())
    }
}
