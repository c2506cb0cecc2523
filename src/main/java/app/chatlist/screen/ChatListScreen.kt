/*
 * Shows the user's chats from a view model as a list, with a loader while loading, a text message
 * when there are no chats, and a delete confirmation sheet. ChatListScreen collects the model's
 * state and owns the sheet visibility and a shared reset flag. ChatListContent chooses between the
 * empty message and a lazy column, and chatListItems emits each row. A delete takes two steps: the
 * row's delete callback stores the chat with selectChat and opens the sheet, and only the sheet's
 * confirm calls deleteSelectedChat.
 */
package app.chatlist.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.veldalix.data.Chat
import app.scaffold.EmptyList
import app.scaffold.Loader
import com.zentelix.android.R
import com.zentelix.android.feature.account.messages.chatlist.viewmodel.ChatListViewModel
import kotlinx.coroutines.CoroutineScope
import ui.bottomsheet.LGDeleteConfirmationBottomSheet

private fun LazyListScope.chatListItems(
    chats: List<Chat>,
    scope: CoroutineScope,
    onChatClick: (Chat) -> Unit,
    onChatDelete: (Chat) -> Unit,
    resetChecked: Boolean,
    onResetStateChanged: (Boolean) -> Unit
) {
    // Keying rows by chat id keeps each row's state with its chat when the list changes. Lazy
    // lists reject duplicate keys, so ids must be unique. A null content type puts every row in
    // one reuse pool.
    items(
        items = chats,
        key = { it.id },
        contentType = { null }
    ) { chat ->
        ChatListItem(
            scope = scope,
            chat = chat,
            onClick = {
                onChatClick(chat)
            },
            onDelete = {
                onChatDelete(chat)
            },
            resetState = resetChecked,
            onResetStateChanged = onResetStateChanged,
        )
        // The divider sits inside the item, so each chat, the last one included, gets one below
        // it.
        HorizontalDivider()
    }
}

@Composable
fun ChatListContent(
    resetChecked: Boolean,
    chats: List<Chat>,
    listState: LazyListState,
    onChatClick: (Chat) -> Unit,
    onChatDelete: (Chat) -> Unit,
    onResetStateChanged: (Boolean) -> Unit
) {
    // One scope is remembered across recompositions and shared by every row. It is cancelled when
    // this content leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // With no chats the column is not composed, so the list state is not attached and keeps its
    // last scroll position.
    if (chats.isEmpty()) {
        EmptyList(
            text = stringResource(R.string.no_messages_yet)
        )
    } else {
        LazyColumn(
            state = listState,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            chatListItems(
                chats = chats,
                scope = coroutineScope,
                onChatClick = onChatClick,
                onChatDelete = onChatDelete,
                resetChecked = resetChecked,
                onResetStateChanged = onResetStateChanged
            )
        }
    }
}

@Composable
fun ChatListScreen(
    model: ChatListViewModel = viewModel(),
    onChatClick: (Chat) -> Unit
) {
    // Each new state emitted by the model triggers a recomposition here.
    val state by model.state.collectAsState()
    val listState = rememberLazyListState()
    var showBottomSheet by remember { mutableStateOf(false) }
    // The reset flag is passed to every row. Rows change it through onResetStateChanged, and both
    // ways of closing the sheet set it back to true.
    var checked by remember { mutableStateOf(false) }

    ModalHost {
        Surface {
            if (state.isLoading) {
                Loader(Modifier.fillMaxWidth())
            } else {
                // On a click the chat partner is saved before the caller is told, so the model
                // holds the partner first.
                ChatListContent(
                    resetChecked = checked,
                    chats = state.chats,
                    listState = listState,
                    onChatClick = {
                        model.saveChatPartner(it)
                        onChatClick(it)
                    },
                    onChatDelete = {
                        model.selectChat(chat = it)
                        showBottomSheet = true
                    },
                    onResetStateChanged = {
                        checked = it
                    }
                )
            }

            if(showBottomSheet){
                // Confirming hides the sheet before deleting the chat stored by selectChat.
                // Dismissing only hides the sheet, so nothing is deleted.
                LGDeleteConfirmationBottomSheet(
                    onDelete = {
                        showBottomSheet = false
                        checked = true
                        model.deleteSelectedChat()
                    },
                    onDismiss = {
                        showBottomSheet = false
                        checked = true
                    }
                )
            }
        }
    }
}
