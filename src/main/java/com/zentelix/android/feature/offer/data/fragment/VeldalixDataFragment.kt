package com.zentelix.android.feature.offer.data.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.q3_2
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import common.ErrorReporter
import dagger.hilt.android.AndroidEntryPoint
import lacquerdata.veldalixDataScreen

@AndroidEntryPoint
internal class VeldalixDataFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(q3_2.c_2)
            setContent {
                veldalixDataScreen(
                    onNavigateBack = ::navigateBack,
                    onPhotoClick = ::navigateToBottlePhoto
                )
            }
        }
    }

    /**
     * Back and forward moves both go through the fragment's own NavController.
     */
    private fun navigateBack() = findNavController().e0()

    private fun navigateToBottlePhoto() {
        // navigate throws IllegalArgumentException if the action isn't valid from the current
        // destination. It is reported instead of crashing.
        try {
            findNavController().navigate(R.id.action_to_bottle_photo)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }
}
