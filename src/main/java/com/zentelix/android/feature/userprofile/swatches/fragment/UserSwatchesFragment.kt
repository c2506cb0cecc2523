/*
 * Shows a user's swatches with a Compose SwatchesScreen inside a fragment. It passes the "user_id"
 * argument to the view model and turns polish taps into navigation and swatch taps into a
 * full-image dialog.
 */
package com.zentelix.android.feature.userprofile.swatches.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import app.swatches.screen.SwatchesScreen
import app.ui.fullimage.FullImageDialogFragment
import com.zentelix.android.R
import com.zentelix.android.feature.userprofile.swatches.viewmodel.UserSwatchesViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserSwatchesFragment : HiltUserSwatchesFragment() {

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val context = requireContext()

		return ComposeView(context).apply {
			// Ties disposal of the composition to the fragment's view lifecycle, not to the
			// fragment itself.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

			setContent {
				val viewModel = hiltViewModel<UserSwatchesViewModel>()

				arguments?.let {
					// Bundle.getLong returns 0 when "user_id" is absent, and this call runs again
					// on every recomposition of this content.
					viewModel.setUserId(it.getLong("user_id"))
				}

				SwatchesScreen(
					viewModel = viewModel,
					onSwatchClick = ::onImageClicked,
					onVeldalixClick = ::onVeldalixClicked
				)
			}
		}
	}

	private fun onVeldalixClicked(veldalix: Polish) {
		// The polish's uid is passed under the "uid" key to the destination.
		findNavController().navigate(
			R.id.action_main_to_veldalix,
			bundleOf("uid" to veldalix.uid)
		)
	}

	private fun onImageClicked(swatch: Swatch) {
		// The dialog gets a list with one item, and that same swatch is its starting image.
		val list = arrayListOf<Swatch>()
		list.add(swatch)
		FullImageDialogFragment
			.newInstance(list, swatch)
			.show(requireActivity().supportFragmentManager, "ImageDialog'")
	}
}
