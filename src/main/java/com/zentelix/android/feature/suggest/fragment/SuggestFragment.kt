/*
 * Shows the suggest screen in a fragment. The ComposeView content gets a Hilt SuggestViewModel,
 * hands it the "veldalix_uid" argument, and pops the back stack when the screen reports a save
 * through onSaved.
 */
package com.zentelix.android.feature.suggest.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.feature.suggest.viewmodel.SuggestViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.suggest.screen.SuggestScreen

@AndroidEntryPoint
class SuggestFragment : HiltSuggestFragment() {

    private fun navigateBack() {
        // The Boolean from popBackStack is ignored, so when there is nothing to pop the call has
        // no effect.
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so the screen is torn
            // down with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SuggestScreen(
                    viewModel = hiltViewModel<SuggestViewModel>().apply {
                        // This runs whenever the content lambda recomposes. A missing
                        // "veldalix_uid" argument is stored as null.
                        setVeldalixUid(arguments?.getString("veldalix_uid"))
                    },
                    onSaved = { navigateBack() },
                )
            }
        }
    }

}
