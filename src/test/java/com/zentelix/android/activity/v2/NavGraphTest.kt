/*
 * Checks the app's navigation graph without building any fragments. A NavController runs over
 * nav_graph with a navigator that only keeps the back stack. It walks from the start destination
 * through the card and its note screens, then through the search tab's offer steps, and pops back
 * each time. Each navigate call must find its action and accept the given bundle, and the class
 * names tie destinations to fragment classes.
 */
package com.zentelix.android.activity.v2

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.zentelix.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NavGraphTest {

    /** Keeps the back stack of fragment destinations without creating the fragments. */
    @Navigator.Name("fragment")
    private class BackStackOnly : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Test
    fun graphLeadsFromTheFeedThroughTheCardAndTheSearchTab() {
        val navController = NavController(RuntimeEnvironment.getApplication())
        // Added before setGraph, so the graph's destinations are created by this navigator.
        navController.navigatorProvider.addNavigator(BackStackOnly())
        navController.setGraph(R.xml.nav_graph)
        fun current() = navController.currentDestination as FragmentNavigator.Destination

        assertEquals("com.zentelix.android.feature.main.feeds.fragment.FeedsFragment", current().className)

        // the card, with the arguments its senders give: a note that is not set is left out, a
        // price or a currency may be null
        navController.navigate(R.id.action_main_to_veldalix, bundleOf("uid" to "p1"))
        assertEquals("com.zentelix.android.feature.veldalix.card.fragment.VeldalixFragment", current().className)
        navController.navigate(R.id.veldalix_to_select_note, bundleOf("veldalix_uid" to "p1", "note_bottle_count" to 2))
        navController.navigate(
            R.id.veldalix_to_edit_price_note,
            bundleOf("veldalix_uid" to "p1", "value" to null, "type" to "PURCHASE_PRICE", "currency" to null)
        )
        assertEquals(R.id.edit_price_note_fragment, current().id)
        // Popping to the card, not inclusive, must succeed and drops the note screens above it.
        assertTrue(navController.popBackStack(R.id.veldalix, false))

        // the bottom navigation's search tab, and the offer steps back to the search
        navController.navigate(R.id.nav_search)
        assertEquals("com.zentelix.android.feature.search.fragment.SearchFragment", current().className)
        // Each action is taken from wherever the previous one led, so the order matters.
        for (action in listOf(
            R.id.search_to_offer_veldalix, R.id.action_to_veldalix_link, R.id.action_to_veldalix_data,
            R.id.action_to_bottle_photo, R.id.action_to_send_data
        )) navController.navigate(action)
        assertEquals("com.zentelix.android.feature.offer.send.fragment.SendFragment", current().className)
        assertTrue(navController.popBackStack(R.id.search_dest, false))
        assertEquals(R.id.search_dest, current().id)
    }
}
