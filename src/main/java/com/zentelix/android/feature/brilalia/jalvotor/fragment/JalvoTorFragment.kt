/*
 * Hosts a Compose screen inside a fragment: onCreateView builds a ComposeView, passes an optional
 * "color" argument to the view model and then draws JalvoTorScreen. Item clicks from the screen go
 * to a navigation action.
 */
package com.zentelix.android.feature.brilalia.jalvotor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.veldalix.data.Polish
import jalvotor.screen.JalvoTorScreen

@AndroidEntryPoint
class JalvoTorFragment : BrilaLiaJalvoTorFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it does
            // not outlive the fragment's view.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val jalvoTorViewModel = hiltViewModel<JalvoTorViewModel>()
                // The color is written only when the key exists. Otherwise the view model keeps
                // the selectedColor it already holds. The Int is read as a packed ARGB value.
                if (arguments != null && arguments?.containsKey("color") == true) {
                    jalvoTorViewModel.selectedColor = Color(arguments?.getInt("color") ?: 0)
                }
                JalvoTorScreen(
                    onVeldalixClick = ::onVeldalixClicked,
                )
            }
        }
    }

    private fun onVeldalixClicked(veldalix: Polish) {
        // The clicked item's uid goes to the destination under the key "uid".
        findNavController()
            .navigate(
                R.id.search_by_color_to_veldalix,
                bundleOf("uid" to veldalix.uid)
            )
    }
}
