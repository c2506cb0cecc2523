/*
 * Shows the Compose bottle-photo screen inside a fragment and moves on to the send-data
 * destination when the screen reports Next. A navigation failure is reported instead of crashing
 * the app.
 */
package com.zentelix.android.feature.offer.bottle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import offer.bottle.photo.BottlePhotoScreen
import com.zentelix.android.R
import common.ErrorReporter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class BottlePhotoFragment : HiltBottlePhotoFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition lives as long as the fragment's view, not the fragment, so it is
            // rebuilt along with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BottlePhotoScreen(
                    onNext = ::navigateToSendData
                )
            }
        }
    }

    private fun navigateToSendData() {
        try {
            // NavController throws IllegalArgumentException when the action is unknown from the
            // current destination, for example after a second tap once navigation has already
            // happened.
            findNavController().navigate(R.id.action_to_send_data)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }
}
