package com.zentelix.android.feature.veldalix.note.comment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.note.comment.viewmodel.EditCommentNoteViewModel
import app.ui.notecomment.EditCommentNoteScreen

class EditCommentNoteFragment : CommentNoteFragmentBase() {

    private var argumentsApplied = false

    /**
     * Pops back to R.id.veldalix, keeping that destination since inclusive is false.
     */
    private fun popBackToVeldalix() {
        findNavController().popBackStack(R.id.veldalix, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstance: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Composition is disposed with the fragment's view lifecycle, at onDestroyView rather than
        // on detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val viewModel = hiltViewModel<EditCommentNoteViewModel>()
            // Missing arguments leave the view model untouched, since each ?.let is skipped.
            arguments?.getString("veldalix_uid")?.let(viewModel::setUid)
            // The text is seeded only on the fragment's first creation, so a view model kept
            // across a recreation keeps the user's edit.
            if (savedInstance == null && !argumentsApplied) {
                argumentsApplied = true
                arguments?.getString("value")?.let(viewModel.onCommentChanged)
            }

            EditCommentNoteScreen(
                viewModel = viewModel,
                onSaved = { popBackToVeldalix() }
            )
        }
    }
}
