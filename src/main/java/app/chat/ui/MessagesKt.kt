/*
 * Builds the scrolling message list. It compares each message with its neighbours to decide where
 * sender groups start and end, and inserts a day header wherever the calendar day changes. The
 * list is laid out reversed, so index 0 sits at the bottom, i - 1 is the message shown below and i
 * + 1 is the message shown above. Each message adds one item, plus a header item when needed.
 */
package app.chat.ui

import android.net.Uri
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.veldalix.data.ChatMessage
import app.veldalix.data.User
import app.zentelix.support.formatDate
import app.zentelix.support.isSameDay
import com.zentelix.android.R
import java.util.Date

@Composable
fun Messages(
    messages: List<ChatMessage>,
    navigateToProfile: (User?) -> Unit,
    openImage: (Uri) -> Unit,
    scrollState: LazyListState,
    modifier: Modifier = Modifier,
) {
    Box(modifier) {
        LazyColumn(
            reverseLayout = true,
            state = scrollState,
            modifier = Modifier
                .fillMaxSize(),
        ) {
            messages.forEachIndexed { i, msgParam ->
                val previousMsg = messages.getOrNull(i - 1)
                val prevMsg = msgParam
                val nextMsg = messages.getOrNull(i + 1)

                // Comparing by userName treats two messages with null senders or null names as the
                // same author, and a missing neighbour counts as a match only when this message's
                // userName is also null.
                val isByPrev = previousMsg?.sender?.userName == prevMsg.sender?.userName
                val isByNext = nextMsg?.sender?.userName == prevMsg.sender?.userName

                // A missing addDate falls back to the current time, so undated messages are
                // treated as sent today.
                val prevTime = Date(prevMsg.addDate ?: Date().time)
                // For the topmost message nextMsg is null, so it is compared with now, and a
                // header appears above it unless it was sent today.
                val nxtTime = Date(nextMsg?.addDate ?: Date().time)

                item {
                    Message(
                        onAuthorClick = { navigateToProfile(prevMsg.sender) },
                        onImageClick = openImage,
                        msg = prevMsg,
                        isGroupLast = !isByPrev,
                        showAuthor = !isByNext,
                    )
                }

                // The header item is added after the message, so in the reversed layout it appears
                // above it, topping the earliest message of its day.
                if (!isSameDay(nxtTime, prevTime)) {
                    item {
                        val label = if (DateUtils.isToday(prevTime.time)) {
                            stringResource(R.string.label_today)
                        } else {
                            formatDate(prevTime)
                        }

                        DayHeader(label)
                    }
                }
            }
        }
    }
}
