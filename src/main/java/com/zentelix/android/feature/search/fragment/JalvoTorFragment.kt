package com.zentelix.android.feature.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Producer
import com.zentelix.android.feature.search.viewmodel.JalvoTorViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.search.screen.JalvoTorScreen

@AndroidEntryPoint
class JalvoTorFragment : JalvoTorFragmentBase() {

    // The fragment stays on the back stack with its view model, so the arguments go in once, not
    // again when the view is made anew on return from a card.
    private var argumentsApplied = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The arguments are set before JalvoTorScreen collects the list, so the first
                // paging source reads them.
                val viewModel: JalvoTorViewModel = hiltViewModel()

                if (!argumentsApplied) {
                    argumentsApplied = true
                    // A missing id argument reads as 0 and is ignored
                    val producerId = arguments?.getLong("producer_id")
                    if (producerId != 0L && producerId != null) {
                        viewModel.setProducer(Producer(id = producerId))
                    }
                    // The same rule applies here: 0 means no collection was given.
                    val collectionId = arguments?.getLong("collection_id")
                    if (collectionId != 0L && collectionId != null) {
                        viewModel.setCollection(VeldalixCollection(id = collectionId))
                    }
                    // getString gives null for a missing key. An empty query is still forwarded to the
                    // view model.
                    val query = arguments?.getString("query")
                    if (query != null) {
                        viewModel.onQuery(query)
                    }
                }

                // The lists and filters come from the view model. The fragment only supplies the
                // navigation callbacks.
                JalvoTorScreen(
                    viewModel = viewModel,
                    onVeldalixClick = this@JalvoTorFragment::navigateToVeldalix,
                    onAddNewVeldalix = this@JalvoTorFragment::navigateToOfferVeldalix
                )
            }
        }
    }
}
