/*
 * Wraps a Material 3 list item in a swipe-to-dismiss box. An end-to-start swipe deletes, and a
 * start-to-end swipe destashes only when a destash callback is given. One swipe state is shared by
 * the threshold check, the coloured background behind the row and the reset step. The caller
 * starts that reset with resetState, and it reports completion through onResetStateChanged(false).
 */
package app.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeletableListItem(
    modifier: Modifier = Modifier,
    resetState: Boolean,
    scope: CoroutineScope,
    headlineContent: @Composable () -> Unit,
    leadingContent: (@Composable () -> Unit)? = null,
    overlineContent: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onDelete: () -> Unit,
    onDestash: (() -> Unit)? = null,
    onResetStateChanged: (Boolean) -> Unit,
) {
    val density = LocalDensity.current
    // Every target value is accepted, so the row stays swiped away after its callback fires; a
    // return to Settled calls neither callback. A drag must pass 180 dp, converted to pixels with
    // the current density, for example 360 px at density 2.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onDelete()
            }
            if (value == SwipeToDismissBoxValue.StartToEnd && onDestash != null) {
                // Without a destash callback the start-to-end swipe is also disabled further down,
                // so this branch needs both the direction and the callback.
                onDestash()
            }
            true
        },
        positionalThreshold = { with(density) { 180.dp.toPx() } },
    )

    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            val alignment = when (state.dismissDirection) {
                // While settled the direction matches neither swipe, so the background falls back
                // to start alignment with the delete icon, colour and label, covered by the row.
                SwipeToDismissBoxValue.StartToEnd -> Alignment.CenterStart
                SwipeToDismissBoxValue.EndToStart -> Alignment.CenterEnd
                else -> Alignment.CenterStart
            }
            // Swiping start to end destashes, end to start deletes
            val isDestash = state.dismissDirection == SwipeToDismissBoxValue.StartToEnd
            val icon = if (isDestash) {
                ImageVector.vectorResource(R.drawable.ic_monetization_on_black_24dp)
            } else {
                Icons.Filled.Delete
            }
            val backgroundColor = if (isDestash) Color(0xFF2B4927) else Color(0xFF440D0D)
            val label = if (isDestash) {
                stringResource(R.string.destash)
            } else {
                stringResource(R.string.button_delete)
            }
            val contentColor = Color(0xFFC7C2C2)

            Box(
                contentAlignment = alignment,
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    .padding(horizontal = 20.dp),
            ) {
                // Icon and label share contentColor, and the label also serves as the icon's
                // accessibility description.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector = icon,
                        contentDescription = label,
                        tint = contentColor,
                    )
                    Text(label, color = contentColor)
                }
            }
        },
        enableDismissFromStartToEnd = onDestash != null,
        content = {
            ListItem(
                headlineContent = headlineContent,
                modifier = modifier.clickable { onClick?.invoke() },
                overlineContent = overlineContent,
                supportingContent = supportingContent,
                leadingContent = leadingContent,
                trailingContent = trailingContent,
            )
        },
    )

    // Move the item back into place and report that the reset is done
    if (resetState) {
        // Keyed on Unit, the effect runs once each time resetState turns true, because this block
        // leaves composition whenever the flag is false.
        LaunchedEffect(Unit) {
            // The work runs in the caller's scope, so when clearing the flag removes this effect
            // from composition, the reset is not cancelled midway.
            scope.launch {
                state.reset()
                // Clearing the flag only after the reset lets a later swipe be reset again when
                // the caller sets it true once more.
                onResetStateChanged(false)
            }
        }
    }
}
