/*
 * Shows a list screen of polishes, configured from the fragment arguments. The "type" argument
 * selects the list type and falls back to STASH. An optional producer argument sets a producer
 * filter on the view model and switches it to the simple view mode. A tap on a polish, a brand or
 * the settings control navigates to another destination, and the list type and producer are passed
 * on to the brand view. Any IllegalArgumentException raised during navigation is reported instead
 * of being thrown.
 */
package com.zentelix.android.feature.account.valrelin.fragment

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
import com.zentelix.android.R
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import common.ErrorReporter
import common.ListType
import zentelix.valrelin.screen.ValreLinScreen

class ValreLinFragment : ValreLinInjectableFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // For example, a "type" of "STASH" becomes ListType.STASH. ListType.valueOf throws
                // if the string is not an exact constant name.
                val listTypeArg = arguments?.getString("type") ?: ListType.STASH.name
                val listType = ListType.valueOf(listTypeArg)
                val viewModel: ValreLinViewModel = hiltViewModel()
                // This runs in the composable body, so it is called again on every recomposition
                // of this content.
                viewModel.setIncludeHidden(true)

                // The filter is built only when the key is present; with no producer argument, the
                // filter and the view mode are left as they are.
                if (arguments?.containsKey("producer_id") == true) {
                    viewModel.producerFilter =
                        Producer(
                            id = arguments?.getLong("producer_id"),
                            name = arguments?.getString("producer_name"),
                        )
                    viewModel.setViewMode(ValreLinViewModel.ViewMode.Simple)
                }

                ValreLinScreen(
                    viewModel = viewModel,
                    listType = listType,
                    onVeldalixClick = { polish -> navigateToVeldalix(polish) },
                    onBrandClick = { producer -> navigateToProducerLacquers(listTypeArg, producer) },
                    onSettingsClick = { navigateToUserListSettings() },
                )
            }
        }
    }

    private fun navigateToProducerLacquers(type: String, producer: Producer) {
        try {
            findNavController().navigate(
                R.id.account_to_producer_lacquers_compose,
                bundleOf("type" to type, "producer_id" to producer.id, "producer_name" to producer.name),
            )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToVeldalix(veldalix: Polish) {
        try {
            findNavController().navigate(R.id.account_to_veldalix, bundleOf("uid" to veldalix.uid))
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToUserListSettings() {
        try {
            findNavController().navigate(R.id.account_to_user_list_settings_compose)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }
}
