/*
 * Drives a chat from the user held in ChatStorage. Each non-null user id sets the push filter and
 * restarts the message stream. Sending and image upload run as their own flows in viewModelScope
 * and write loading, sending and progress flags into one state. onCleared must undo the forever
 * observer and the filter setting.
 */
package com.zentelix.android.feature.account.messages.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import messaging.ChatStorage
import push.PushMessageFilter
import app.chat.ChatUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import java.util.Date
import app.veldalix.data.ChatMessage
import app.veldalix.data.User
import upload.PhotoUploader
import usecase.AuthUseCase
import usecase.UserUseCase
import common.Resource

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val userUseCase: UserUseCase,
    private val authUseCase: AuthUseCase,
    private val chatImageStorage: PhotoUploader,
    private val chatData: ChatStorage
) : ViewModel() {

    /**
     * Holds only the message stream, so switching users can cancel it without touching sends or
     * uploads.
     */
    private var loadJob: Job? = null

    private val _state = MutableStateFlow(ChatUiState())
    val state = _state.asStateFlow()

    /**
     * Kept in a field so the same instance can be removed in onCleared. Users without an id are
     * ignored.
     */
    private val userObserver = FunctionObserver { user: User? ->
        user?.id?.let {
            // while this chat is open, its user's pushes need no notification
            PushMessageFilter.shared.openChatUserId = it.toLong()
            loadMessages(it.toLong())
        }
    }

    init {
        // observeForever is not bound to a lifecycle, so the observer stays registered until the
        // removal in onCleared.
        chatData.currentUser.observeForever(userObserver)
    }

    override fun onCleared() {
        chatData.currentUser.removeObserver(userObserver)
        // Clearing the id lets pushes from this user notify again once the chat is gone.
        PushMessageFilter.shared.openChatUserId = null
    }

    private fun loadMessages(id: Long) {
        // Cancels the previous user's stream first, so messages from two chats never race into the
        // same state.
        loadJob?.cancel()
        loadJob = userUseCase.getMessages(id)
            .onEach { result ->
                if (result is Resource.Loading) {
                    _state.update { it.copy(isLoading = true) }
                }
                if (result is Resource.Success) {
                    // A Success with null data leaves the state unchanged.
                    result.data?.let { messages ->
                        _state.update { it.copy(isLoading = false, messages = messages) }
                    }
                }
                if (result is Resource.Error) {
                    _state.update { it.copy(isLoading = false) }
                }
            }
            .launchIn(viewModelScope)
    }

    fun addMessage(message: String) {
        // Without a current user or id, nothing is sent and no state changes.
        val id = chatData.currentUser.value?.id?.toLong() ?: return

        // Untracked by loadJob, so sending leaves the running message stream alone.
        userUseCase.sendMessage(id, message)
            .onEach { result ->
                if (result is Resource.Loading) {
                    _state.update { it.copy(isSending = true) }
                }
                if (result is Resource.Success) {
                    // Appends the sent text locally instead of reloading. It is stamped with the
                    // current time in milliseconds and the signed-in sender. Reading the state at
                    // success time keeps messages that arrived during the send.
                    val messages = _state.value.messages.toMutableList()
                    messages.add(
                        index = messages.size,
                        element = ChatMessage(
                            message = message,
                            addDate = Date().time,
                            sender = authUseCase.getCurrentUser()
                        )
                    )
                    _state.update { it.copy(isSending = false, messages = messages) }
                }
                if (result is Resource.Error) {
                    _state.update { it.copy(isSending = false) }
                }
            }
            .launchIn(viewModelScope)
    }

    fun uploadFileToStorage(
        data: ByteArray
    ) {
        chatImageStorage.upload(data)
            .onEach { result ->
                if (result is Resource.Loading) {
                    // Upload start also marks the chat as sending and sets progress to 0.
                    _state.update { it.copy(isSending = true, uploadProgress = 0) }
                }
                if (result is Resource.Success) {
                    // Sends the uploaded result wrapped in image tags, so data "a" becomes
                    // "[img]a[/img]". isSending is cleared by that send's own result, not here.
                    addMessage("[img]${result.data}[/img]")
                    _state.update { it.copy(uploadProgress = null) }
                }
                if (result is Resource.Progress) {
                    // Progress values are stored exactly as the uploader reports them.
                    _state.update { it.copy(uploadProgress = result.progress) }
                }
                if (result is Resource.Error) {
                    // A failed upload clears both the sending flag and the progress, because no
                    // follow-up send will run.
                    _state.update { it.copy(isSending = false, uploadProgress = null) }
                }
            }
            .launchIn(viewModelScope)
    }
}
