/*
 * Hosts the Compose veldalix-data form in a fragment and connects its Back and Next callbacks to
 * the navigation graph. Back pops the back stack. Next goes to the bottle-photo destination, and
 * any navigation failure there is reported rather than thrown.
 */
package com.zentelix.android.feature.offer.data.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import common.ErrorReporter
import dagger.hilt.android.AndroidEntryPoint
import zentelix.offer.screen.VeldalixDataScreen

@AndroidEntryPoint
internal class VeldalixDataFragment : HiltVeldalixDataFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VeldalixDataScreen(
                    onBack = ::navigateBack,
                    onNext = ::navigateToBottlePhoto
                )
            }
        }
    }

    /**
     * popBackStack returns false when there is nothing to pop, and in that case the screen stays.
     */
    private fun navigateBack() = findNavController().popBackStack()

    private fun navigateToBottlePhoto() {
        try {
            // Throws IllegalArgumentException when this action is not reachable from the current
            // destination, such as after a repeated Next tap.
            findNavController().navigate(R.id.action_to_bottle_photo)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }
}
