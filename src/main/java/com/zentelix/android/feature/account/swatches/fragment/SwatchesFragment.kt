/*
 * Hosts the swatches screen in a Compose view and turns its two click callbacks into fragment
 * actions: a swatch opens a full-image dialog, and a polish navigates to another destination. The
 * view model comes from Hilt as OwnSwatchesViewModel but is typed as the shared SwatchesViewModel
 * that SwatchesScreen takes. The composition is disposed when the view tree's lifecycle is
 * destroyed, so it follows the fragment's view rather than the fragment itself.
 */
package com.zentelix.android.feature.account.swatches.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.account.swatches.viewmodel.OwnSwatchesViewModel
import app.ui.fullimage.FullImageDialogFragment
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import app.swatches.SwatchesViewModel
import app.swatches.screen.SwatchesScreen

class SwatchesFragment : SwatchesFragmentBase() {

    /**
     * Passes only the polish's uid, not the object, through the account_to_veldalix action.
     */
    private fun navigateToVeldalix(polish: Polish) {
        val uid = polish.uid
        // The destination reads the veldalix's uid from the "uid" argument.
        val arguments = bundleOf("uid" to uid)
        findNavController().navigate(R.id.account_to_veldalix, arguments)
    }

    private fun showImageDialog(swatch: Swatch) {
        // The dialog takes a list plus a selected item; here the list holds only the clicked
        // swatch, so it has exactly one entry.
        val swatches = ArrayList<Swatch>()
        swatches += swatch
        // Shown on the activity's fragment manager, not this fragment's child manager.
        FullImageDialogFragment
            .newInstance(swatches, swatch)
            .show(requireActivity().supportFragmentManager, "ImageDialog'")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val viewModel: SwatchesViewModel = hiltViewModel<OwnSwatchesViewModel>()
                // Both callbacks are remembered keyed on this fragment, so recomposition hands the
                // screen the same lambda instances.
                SwatchesScreen(
                    viewModel = viewModel,
                    onSwatchClick = remember(this@SwatchesFragment) {
                        { swatch ->
                            showImageDialog(swatch)
                        }
                    },
                    onVeldalixClick = remember(this@SwatchesFragment) {
                        { veldalix ->
                            navigateToVeldalix(veldalix)
                        }
                    }
                )
            }
        }
    }
}
