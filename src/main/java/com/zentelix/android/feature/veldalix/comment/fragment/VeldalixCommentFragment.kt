/*
 * Hosts a Compose screen in a fragment. onCreateView returns a ComposeView whose content gets the
 * Hilt view model, passes the "veldalix_uid" and "value" arguments into it, and shows
 * VeldalixCommentScreen. When the screen reports a save, the fragment pops back to R.id.veldalix.
 */
package com.zentelix.android.feature.veldalix.comment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel
import veldalix.comment.screen.VeldalixCommentScreen

class VeldalixCommentFragment : VeldalixCommentFragmentBase() {

    /**
     * Pops down to R.id.veldalix; false keeps that destination on the stack.
     */
    private fun popBackToVeldalix() {
        findNavController().popBackStack(R.id.veldalix, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstance: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not merely
        // when the ComposeView leaves its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val model = hiltViewModel<VeldalixCommentViewModel>()
            // The uid is set only if the argument is present; without it, sendComment in the view
            // model returns without doing anything.
            arguments?.getString("veldalix_uid")?.let(model::setVeldalixUid)
            arguments?.getString("value")?.let(model.onCommentChanged)

            VeldalixCommentScreen(
                viewModel = model,
                onSaved = { popBackToVeldalix() }
            )
        }
    }
}
