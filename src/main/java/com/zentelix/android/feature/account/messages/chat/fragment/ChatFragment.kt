/*
 * Hosts the chat screen in a Compose view and handles its callbacks. On creation it stores the
 * user named by a push deep link in the shared ChatStorage. It then shows tapped images in a
 * dialog and opens the profile of a tapped user.
 */
package com.zentelix.android.feature.account.messages.chat.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import chat.screen.ChatScreen
import dagger.hilt.android.AndroidEntryPoint
import dialog.ImageDialog
import javax.inject.Inject
import messaging.ChatStorage
import app.veldalix.data.User
import com.zentelix.android.R

@AndroidEntryPoint
class ChatFragment : HiltChatFragment() {

    @Inject lateinit var chatData: ChatStorage

    /**
     * A chat push's deep link names the chat's user in the arguments; the chat list and a profile
     * save it in ChatStorage before they navigate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when the arguments carry "sender_id", so entries from the chat list or a
        // profile keep the user they already stored. The name may be null if "sender_name" is
        // absent.
        arguments?.takeIf { it.containsKey("sender_id") }?.let {
            chatData.saveUser(User(id = it.getLong("sender_id"), userName = it.getString("sender_name")))
        }
    }

    private fun showImage(uri: Uri) {
        // Each tap builds a new dialog, shown on the activity's fragment manager under the tag
        // "ImageDialog".
        val imageDialog = ImageDialog()
        imageDialog.setImageUri(uri)
        imageDialog.show(requireActivity().supportFragmentManager, "ImageDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ChatScreen(
                toProfile = {
                    it?.let { openProfile(it) }
                },
                openImage = { uri ->
                    showImage(uri)
                }
            )
        }
    }

    private fun openProfile(user: User) {
        // The id is converted to Long for the "user_id" argument. The account_to_user_profile
        // action must exist on the current destination.
        user.id?.let {
            findNavController().navigate(
                R.id.account_to_user_profile,
                bundleOf("user_id" to it.toLong())
            )
        }
    }
}
