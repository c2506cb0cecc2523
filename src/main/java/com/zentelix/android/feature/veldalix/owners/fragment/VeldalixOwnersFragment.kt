/*
 * Hosts the owners list in a Compose view: each time the content composes, it copies the
 * "veldalix_uid" and "type" arguments into the Hilt view model and then renders
 * VeldalixOwnersScreen. Tapping an owner navigates to the profile destination with that user's id
 * as "user_id".
 */
package com.zentelix.android.feature.veldalix.owners.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel
import common.ListType
import common.ErrorReporter.logException
import app.veldalix.data.User
import veldalix.owners.screen.VeldalixOwnersScreen

class VeldalixOwnersFragment : VeldalixOwnersFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, so it
            // follows the view rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewModel: VeldalixOwnersViewModel = hiltViewModel()
                // A missing argument leaves the view model's current value in place; the view
                // model reads these fields only when it builds a new paging source.
                arguments?.getString("veldalix_uid")?.let {
                    viewModel.setVeldalixUid(it)
                }
                arguments?.getString("type")?.let {
                    // valueOf throws if the string names no ListType constant, so "type" must
                    // match a constant name exactly, such as "STASH".
                    viewModel.setType(ListType.valueOf(it))
                }
                VeldalixOwnersScreen(
                    viewModel = viewModel,
                    onUserClick = { owner ->
                        navigateToProfile(owner)
                    },
                )
            }
        }
    }

    private fun navigateToProfile(owner: User) {
        try {
            findNavController().navigate(
                R.id.veldalix_owners_to_profile,
                bundleOf("user_id" to owner.id),
            )
        } catch (e: IllegalArgumentException) {
            // navigate throws IllegalArgumentException when the action is unknown from the current
            // destination; the tap is then only logged and the screen stays where it is.
            logException(e)
        }
    }
}
