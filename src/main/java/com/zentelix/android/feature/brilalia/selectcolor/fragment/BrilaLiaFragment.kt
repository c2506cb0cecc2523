/*
 * Hosts the color selection screen in Compose and turns its two callbacks into navigation: a
 * picked color opens the list screen, and a picked picture opens the select-on-picture screen.
 * Each destination gets its input as a bundle argument.
 */
package com.zentelix.android.feature.brilalia.selectcolor.fragment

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
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import dagger.hilt.android.AndroidEntryPoint
import feature.brilalia.screen.BrilaLiaScreen

@AndroidEntryPoint
class BrilaLiaFragment : HiltSelectColorFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // fragment's view rather than the fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BrilaLiaScreen(
                toSelectOnPicture = { openSelectOnPicture(it) },
                onBrilaLia = ::openJalvoTor
            )
        }
    }

    private fun openJalvoTor(color: Color) {
        // The color travels as an ARGB Int under "color". The veldalix list destination must read
        // that key as an Int.
        findNavController().navigate(
            R.id.search_by_color_to_veldalix_list,
            bundleOf("color" to color.toArgb())
        )
    }

    private fun openSelectOnPicture(uri: Uri) {
        // The Uri travels as a String under "uri"; SearchOnPictureFragment reads that key and
        // parses it back with Uri.parse.
        findNavController().navigate(
            R.id.search_by_color_to_select_on_picture,
            bundleOf("uri" to uri.toString())
        )
    }
}
