/*
 * Shows CollectionListScreen in a ComposeView. It takes CollectionListViewModel from Hilt inside
 * the composition and gives it the producer from the fragment arguments before the screen is
 * composed. The screen's three click callbacks are passed as references to methods inherited from
 * CollectionListFragmentBase.
 */
package com.zentelix.android.feature.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import app.veldalix.data.Producer
import com.zentelix.android.feature.search.viewmodel.CollectionListViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.search.screen.CollectionListScreen

@AndroidEntryPoint
class CollectionListFragment : CollectionListFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewModel: CollectionListViewModel = hiltViewModel()
                // Bundle.getLong gives 0 for an absent key, so this is null only when the fragment
                // has no arguments bundle.
                val producerId = arguments?.getLong("producer_id")

                if (producerId != null) {
                    // This runs each time the content is set, which happens on every new view of
                    // this fragment.
                    viewModel.setProducer(Producer(id = producerId))
                }

                CollectionListScreen(
                    viewModel = viewModel,
                    onCollectionClick = this@CollectionListFragment::navigateToJalvoTor,
                    onVeldalixClick = this@CollectionListFragment::navigateToVeldalix,
                    onAddNewVeldalix = this@CollectionListFragment::navigateToOfferVeldalix
                )
            }
        }
    }
}
