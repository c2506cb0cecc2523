/*
 * Hosts the chat list Compose screen inside a fragment and turns a tap on a chat into navigation
 * to the chat destination, carrying that chat's id and user name as arguments.
 */
package com.zentelix.android.feature.account.messages.chatlist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.chatlist.screen.ChatListScreen
import app.veldalix.data.Chat
import com.zentelix.android.R

class ChatListFragment : ChatListInjectableFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // as long as the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ChatListScreen(
                    onChatClick = { chat -> navigateToChat(chat) },
                )
            }
        }
    }

    private fun navigateToChat(chat: Chat) {
        // The arguments go under the plain string keys "user_id" and "user_name", so the receiving
        // screen must read exactly these names.
        findNavController().navigate(R.id.account_to_chat, bundleOf("user_id" to chat.id, "user_name" to chat.userName))
    }
}
