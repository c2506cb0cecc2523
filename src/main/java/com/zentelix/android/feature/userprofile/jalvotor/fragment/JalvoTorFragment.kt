/*
 * Hosts a Compose list screen inside a Fragment and connects it to navigation. The navigation
 * arguments (type, user_id, producer_id) are copied into a Hilt ViewModel. Clicks on an item or a
 * producer become navigation actions, whose argument bundles use the same keys for the next
 * screen.
 */
package com.zentelix.android.feature.userprofile.jalvotor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.ui.jalvotor.JalvoTorScreen
import com.zentelix.android.R
import com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel
import dagger.hilt.android.AndroidEntryPoint
import common.ErrorReporter
import common.ListType

@AndroidEntryPoint
class JalvoTorFragment : HiltJalvoTorFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it does
            // not outlive the Fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewModel: JalvoTorViewModel = hiltViewModel()
                // These assignments sit inside setContent, so they run again whenever this content
                // recomposes.
                arguments?.getString("type")?.let { type ->
                    viewModel.setListType(type)
                }
                // Bundle.getLong returns 0 for a missing key, so userId becomes 0 when no user is
                // given.
                arguments?.getLong("user_id")?.let { uid ->
                    viewModel.userId = uid
                }
                arguments?.getLong("producer_id")?.let { pid ->
                    if(pid != 0L)
                        viewModel.setProducerFilter(Producer(id = pid))
                }

                JalvoTorScreen(
                    viewModel = viewModel,
                    onVeldalixClick = ::openVeldalix,
                    onProducerClick = { producer ->
                        openProducerLacquers(
                            producer,
                            viewModel.listType,
                            viewModel.userId
                        )
                    }
                )
            }
        }

    private fun openVeldalix(polish: Polish) {
        try {
            val args = bundleOf("uid" to polish.uid)
            findNavController()
                .navigate(R.id.account_to_veldalix, args)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun openProducerLacquers(producer: Producer, type: ListType, userId: Long) {
        try {
            // The type enum is passed by name, and the keys match those that onCreateView reads,
            // plus producer_name.
            val args = bundleOf(
                "type" to type.name,
                "producer_id" to producer.id,
                "producer_name" to producer.name,
                "user_id" to userId
            )
            findNavController()
                .navigate(R.id.account_to_producer_lacquers, args)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

}
