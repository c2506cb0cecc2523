package com.zentelix.android.feature.offer.title.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import dagger.hilt.android.AndroidEntryPoint
import common.ErrorReporter
import offer.title.photo.TitlePhotoScreen

/**
 * Hosts the photo step in a ComposeView and hands the screen a callback that moves on to the
 * veldalix link step.
 */
@AndroidEntryPoint
class TitlePhotoFragment : TitlePhotoFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, so the composition survives detach
            // and is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TitlePhotoScreen(onNext = this@TitlePhotoFragment::navigateToVeldalixLink)
            }
        }
    }

    /**
     * A failed navigation is reported rather than crashing the app.
     */
    private fun navigateToVeldalixLink() {
        try {
            findNavController().navigate(R.id.action_to_veldalix_link)
        } catch (e: IllegalArgumentException) {
            // The action is not reachable from the current destination
            ErrorReporter.report(e)
        }
    }
}
