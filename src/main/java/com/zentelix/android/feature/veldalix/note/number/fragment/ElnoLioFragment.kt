/*
 * Hosts the number-note editor as a Compose screen inside a fragment. onCreateView builds a
 * ComposeView whose content gets ElnoLioViewModel from Hilt, fills it once from the fragment
 * arguments and renders ElnoLioScreen. When the screen reports a save, the fragment pops the back
 * stack to the veldalix destination.
 */
package com.zentelix.android.feature.veldalix.note.number.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel
import elnolio.ElnoLioScreen
import app.veldalix.data.ImportColumn

class ElnoLioFragment : NumberNoteFragmentBase() {

    private fun popBackToVeldalix() {
        findNavController().popBackStack(R.id.veldalix, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val viewModel = hiltViewModel<ElnoLioViewModel>()

                // Only a view model without a uid takes the arguments, so one kept across a
                // recreation keeps the user's number.
                if (viewModel.veldalixUid == null) {
                    viewModel.veldalixUid = arguments?.getString("veldalix_uid")
                    // With no arguments or no "value" key the number starts at 1; arguments
                    // holding value 7 start it at 7.
                    viewModel.setValue(arguments?.getInt("value", 1) ?: 1)

                    val type = arguments?.getString("type") ?: ""
                    viewModel.noteType = ImportColumn.valueOf(type)
                }

                // The screen receives the same view model, and its onSaved callback ends in
                // popBackToVeldalix, which leaves the veldalix destination on top.
                ElnoLioScreen(
                    viewModel = viewModel,
                    onSaved = {
                        popBackToVeldalix()
                    },
                )
            }
        }
    }
}
