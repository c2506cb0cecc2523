/*
 * Shows a user's profile as Compose content inside a fragment and turns the screen's callbacks
 * into navigation. The user_id argument is copied into the view model. The stash, destash and
 * wishlist callbacks all open one list destination and differ only by the type name they pass.
 * Every navigation helper catches IllegalArgumentException and sends it to ErrorReporter instead
 * of crashing, and this covers a second tap after the first has already left this destination.
 */
package com.zentelix.android.feature.userprofile.profile.fragment

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.veldalix.data.User
import com.zentelix.android.R
import com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import messaging.ChatStorage
import common.ErrorReporter
import common.ListType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import userprofile.screen.UserProfileScreen

@AndroidEntryPoint
class UserProfileFragment : HiltUserProfileFragment() {
    @Inject lateinit var chatData: ChatStorage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is released with the view tree's lifecycle, so it lives only as long
            // as the fragment's view and not the whole fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewModel: UserProfileViewModel = hiltViewModel()
                arguments?.let {
                    // Runs on every recomposition. If user_id is missing, Bundle.getLong gives 0.
                    viewModel.userId = it.getLong("user_id")
                }

                UserProfileScreen(
                    viewModel,
                    toStash = {
                        openJalvoTor(viewModel.userId, ListType.STASH)
                    },
                    toDestash = {
                        openJalvoTor(viewModel.userId, ListType.DESTASH)
                    },
                    toWishlist = {
                        openJalvoTor(viewModel.userId, ListType.WISHLIST)
                    },
                    toSwatches = {
                        openSwatches(viewModel.userId)
                    },
                    toSendMessage = {
                        openChat(viewModel.userId, viewModel.userName)
                    },
                    toReport = {
                        openReport()
                    }
                )
            }
        }
    }

    private fun openJalvoTor(id: Long, listType: ListType) {
        try {
            // The list type travels as its enum name, which ListType.valueOf can parse back, for
            // example STASH becomes "STASH".
            findNavController().navigate(
                R.id.nav_user_list,
                bundleOf(
                    "user_id" to id,
                    "type" to listType.name
                )
            )
        } catch (exception: IllegalArgumentException) {
            ErrorReporter.report(exception)
        }
    }

    private fun openReport() {
        try {
            findNavController().navigate(R.id.action_user_profile_to_report)
        } catch (exception: IllegalArgumentException) {
            ErrorReporter.report(exception)
        }
    }

    private fun openChat(id: Long, userName: String) {
        try {
            // The chat destination gets no bundle here, so the user is stored in ChatStorage
            // before the navigation. Save must come first.
            chatData.saveUser(
                User(
                    id = id,
                    userName = userName
                )
            )
            findNavController().navigate(R.id.user_profile_to_chat)
        } catch (exception: IllegalArgumentException) {
            ErrorReporter.report(exception)
        }
    }

    private fun openSwatches(id: Long) {
        try {
            // Only the user id is passed, without a list type.
            findNavController().navigate(R.id.action_user_profile_to_swatches, bundleOf("user_id" to id))
        } catch (exception: IllegalArgumentException) {
            ErrorReporter.report(exception)
        }
    }
}
