/*
 * Shows the suggested-offers Compose screen inside a fragment. A click on an item becomes
 * navigation to the veldalix detail destination, with the offer's uid passed as an argument.
 */
package com.zentelix.android.feature.account.suggests.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import app.veldalix.data.Offer
import account.suggests.screen.MySuggestedScreen

class MySuggestedFragment : SuggestedFragmentBase() {

    private fun openOfferDetail(offer: Offer) {
        // Offers with no veldalix or no uid are ignored, and no navigation happens.
        offer.veldalix?.uid?.let {
            // The key must match the argument name the veldalix destination reads.
            val bundle = bundleOf("uid" to it)
            // Moves through the navigation action, so the back stack returns here from the detail
            // screen.
            findNavController().navigate(
                R.id.veldalix_offers_to_veldalix,
                bundle,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view is detached, so the screen lives exactly as long as the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MySuggestedScreen(onItemClick = ::openOfferDetail)
        }
    }
}
