/*
 * Builds a ComposeView around BririVia and turns its two callbacks into calls on this fragment's
 * NavController.
 */
package com.zentelix.android.feature.offer.url.fragment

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
import bririvia.BririVia

/**
 * Hosts the URL step. Back pops this destination, and continue moves on to the veldalix data step.
 */
@AndroidEntryPoint
class UrlFragment : UrlFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle. When the view is destroyed while the
            // fragment stays on the back stack, the composition is dropped and made anew in the
            // next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BririVia(
                    onBack = this@UrlFragment::navigateBack,
                    onNext = this@UrlFragment::navigateToVeldalixData
                )
            }
        }
    }

    private fun navigateBack() {
        // The Boolean result of popBackStack is ignored, so nothing more happens here when there
        // is no entry to pop.
        findNavController().popBackStack()
    }

    private fun navigateToVeldalixData() {
        try {
            findNavController().navigate(R.id.action_to_veldalix_data)
        } catch (e: IllegalArgumentException) {
            // The action is not reachable from the current destination
            ErrorReporter.report(e)
        }
    }
}
