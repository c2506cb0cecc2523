/*
 * Holds the chat list UI state. On creation it starts collecting the chat list from the use case
 * into a state flow and clears the loading flag on either success or error. A chat passed to
 * selectChat is remembered so that deleteSelectedChat can delete it later; a delete whose success
 * result is true reloads the list. saveChatPartner writes a chat's id and user name to the chat
 * storage as a User.
 */
package com.zentelix.android.feature.account.messages.chatlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.veldalix.data.Chat
import app.veldalix.data.User
import messaging.ChatStorage
import common.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ui.chatlist.ChatListUiState
import usecase.UserUseCase

class ChatListViewModel(
    private val userUseCase: UserUseCase,
    private val chatData: ChatStorage,
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI observes the read-only state view.
     */
    private val mutableState = MutableStateFlow(ChatListUiState())
    val state: StateFlow<ChatListUiState> = mutableState.asStateFlow()

    /**
     * This stays null until selectChat is called, and deleteSelectedChat does nothing while it is
     * null.
     */
    private var selectedChat: Chat? = null

    init {
        loadChats()
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update { it.copy(isLoading = isLoading) }
    }

    private fun loadChats() {
        setLoading(true)
        userUseCase.getChatList().onEach { resource ->
            if (resource is Resource.Success) {
                setLoading(false)
                // A success with null data only clears the loading flag, so the previously shown
                // chats stay in place.
                resource.data?.let { chats ->
                    mutableState.update { it.copy(chats = chats) }
                }
            }
            if (resource is Resource.Error) {
                setLoading(false)
            }
        }.launchIn(viewModelScope)
    }

    fun selectChat(chat: Chat) {
        selectedChat = chat
    }

    fun saveChatPartner(chat: Chat) {
        chatData.saveUser(
            User(
                id = chat.id,
                userName = chat.userName,
            ),
        )
    }

    private var deleteJob: Job? = null

    fun deleteSelectedChat() {
        selectedChat?.let { chat ->
            deleteJob?.cancel()
            deleteJob = userUseCase.deleteChat(chat)
                .onEach { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // Only an explicit true reloads the list; false, null or an error
                            // result leaves the list unchanged.
                            if (resource.data == true) {
                                loadChats()
                            }
                        }
                        else -> {}
                    }
                }
                .launchIn(viewModelScope)
        }
    }

}
