/*
 * Hosts the swatch details screen in a fragment. onCreateView returns a ComposeView whose content
 * builds DalviZoScreen around a Hilt-provided DalviZoViewModel and passes it the "swatch_uid"
 * argument. The screen's add-comment callback leads to openCommentEditor, which navigates to the
 * comment editor.
 */
package com.zentelix.android.feature.dalvizo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel
import common.ErrorReporter
import dagger.hilt.android.AndroidEntryPoint
import swatchdetailsscreen.DalviZoScreen

@AndroidEntryPoint
class DalviZoFragment: HiltDalviZoFragment() {

    /**
     * Opens the comment editor (action_to_add_swatch_comment).
     */
    private fun openCommentEditor() {
        // If the current destination can't resolve this action, navigate throws
        // IllegalArgumentException. It is reported through ErrorReporter instead of escaping, so
        // the tap just does nothing.
        try {
            findNavController().navigate(R.id.action_to_add_swatch_comment)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.logException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment, which can outlive its view on
            // the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DalviZoScreen(
                    viewModel = hiltViewModel<DalviZoViewModel>().apply {
                        // loadSwatch is called only when "swatch_uid" is present. Otherwise the
                        // view model keeps its previous value.
                        arguments?.getString("swatch_uid")?.let(::loadSwatch)
                    },
                    onAddComment = { openCommentEditor() },
                )
            }
        }
    }
}
