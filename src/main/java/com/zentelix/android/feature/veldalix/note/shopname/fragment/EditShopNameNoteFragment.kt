/*
 * Shows the shop-name note editor as Compose content inside a fragment. It seeds the view model
 * from the fragment arguments and returns to the veldalix destination once the screen reports a
 * save.
 */
package com.zentelix.android.feature.veldalix.note.shopname.fragment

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
import com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel
import dagger.hilt.android.AndroidEntryPoint
import veldalix.note.shopname.EditShopNameNoteScreen

@AndroidEntryPoint
internal class EditShopNameNoteFragment : ShopNameNoteFragmentBase() {

    private fun navigateBack() {
        // Returns to the veldalix destination and keeps it on the stack (inclusive = false).
        findNavController().popBackStack(R.id.veldalix, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // composition follows the fragment's view lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val viewModel = hiltViewModel<EditShopNameNoteViewModel>()
                // Only a view model without a uid takes the arguments, so one kept across a
                // recreation keeps the user's text.
                if (viewModel.uid == null) {
                    // Without a veldalix_uid argument, uid stays null and the view model's send
                    // does nothing; a missing value argument starts the text empty.
                    val uid = arguments?.getString("veldalix_uid")
                    if (uid != null) {
                        viewModel.setVeldalixUid(uid)
                    }
                    viewModel.onTextChanged(
                        arguments?.getString("value") ?: "",
                    )
                }
                // onSaved is wired to navigateBack, so a save removes every destination above
                // veldalix.
                EditShopNameNoteScreen(
                    viewModel = viewModel,
                    onSaved = { this@EditShopNameNoteFragment.navigateBack() },
                )
            }
        }
    }
}
