/*
 * Shows the select-on-picture screen in Compose, takes an image Uri from the fragment arguments,
 * and navigates to the list when a color is chosen. The ViewModel is obtained inside the
 * composition, and its imageUri is set before the screen is drawn.
 */
package com.zentelix.android.feature.brilalia.selectonpicture.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.selectonpicture.SelectOnPictureScreen

@AndroidEntryPoint
class SearchOnPictureFragment : HiltSelectOnPictureFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // hiltViewModel returns the same instance on each recomposition, so the state survives
            // redraws.
            val selectOnPictureViewModel: SelectOnPictureViewModel = hiltViewModel()
            // Runs on every recomposition and sets imageUri again from the argument. A missing key
            // leaves the ViewModel's current value, and a null String under the key becomes an
            // empty Uri.
            if (arguments?.containsKey("uri") == true) {
                val uri = arguments?.getString("uri") ?: ""
                selectOnPictureViewModel.imageUri = Uri.parse(uri)
            }

            SelectOnPictureScreen(
                selectOnPictureViewModel,
                onColorSelected = ::openJalvoTor
            )
        }
    }

    private fun openJalvoTor(color: Color) {
        // Uses the same action and the same "color" ARGB Int contract as BrilaLiaFragment, so
        // both screens open the same list.
        findNavController().navigate(
            R.id.search_by_color_to_veldalix_list,
            bundleOf("color" to color.toArgb())
        )
    }
}
