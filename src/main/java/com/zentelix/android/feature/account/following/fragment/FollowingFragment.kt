/*
 * Shows the following list as a Compose screen inside the fragment. A click on a user opens that
 * user's profile through navigation, passing the user's id under "user_id".
 */
package com.zentelix.android.feature.account.following.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import following.screen.FollowingScreen
import app.veldalix.data.User
import com.zentelix.android.R

@AndroidEntryPoint
class FollowingFragment : HiltFollowingFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than on
        // window detach, so it survives back stack transitions while the view lives.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            FollowingScreen(
                onUserClick = ::openProfile
            )
        }
    }

    private fun openProfile(user: User) {
        // Uses the users_list_to_user_profile action, so this only works from the destination that
        // defines that action.
        findNavController().navigate(
            R.id.users_list_to_user_profile,
            bundleOf("user_id" to user.id)
        )
    }
}
