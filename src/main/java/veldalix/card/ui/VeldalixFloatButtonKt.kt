/*
 * Draws a round add button with a menu of labelled action buttons beside it in one row. Whether
 * the menu shows comes only from uiState.isShowActionMenu, which this code reads but never sets;
 * it asks the caller to change it through onShowMenu or onHideMenu. Every menu button calls
 * onHideMenu before its own callback, so picking an action also closes the menu. The private
 * swatch button needs isPaidPeriodActive and the note button needs inStash.
 */
package veldalix.card.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NoteAdd
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddComment
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zentelix.android.R.string

import veldalix.VeldalixUiState

/**
 * The opt-in is needed for FlowRow. Apart from the two menu callbacks, each callback is tied to
 * one menu button and runs only after onHideMenu has run.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun VeldalixFloatButton(
    uiState: VeldalixUiState,
    onAddComment: () -> Unit,
    onAddSwatch: () -> Unit,
    onAddPrivateSwatch: () -> Unit,
    onSuggestChanges: () -> Unit,
    onAddNote: () -> Unit,
    onHideMenu: () -> Unit,
    onShowMenu: () -> Unit,
) {
    // The menu comes first, so it sits to the left of the add button, with 4 dp between them and
    // both centred on the vertical axis.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Changing the flag animates the menu in or out. When it is false, the buttons leave the
        // screen after the exit animation and can't be clicked.
        AnimatedVisibility(
            visible = uiState.isShowActionMenu,
            // Measured after the toggle button, so the toggle keeps its place on a narrow screen.
            modifier = Modifier.weight(1f, fill = false),
        ) {
            // The buttons wrap onto another line when they don't fit beside the toggle button.
            FlowRow(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
            ) {
                // The suggest changes button is first in the menu and has no condition, so it
                // shows whenever the menu is open.
                ExtendedFloatingActionButton(
                    text = {
                        Text(
                            text = stringResource(string.veldalix_suggest_changes),
                        )
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = stringResource(string.veldalix_suggest_changes_description),
                        )
                    },
                    onClick = {
                        onHideMenu()
                        onSuggestChanges()
                    },
                )
                // With isPaidPeriodActive false, this button is not composed at all, so the
                // comment button moves up to second place. It uses the same Photo icon as the
                // plain swatch button, and only its text and description set the two apart.
                if (uiState.isPaidPeriodActive) {
                    ExtendedFloatingActionButton(
                        text = {
                            Text(
                                text = stringResource(string.veldalix_add_private_swatch),
                            )
                        },
                        icon = {
                            Icon(
                                imageVector = Icons.Default.Photo,
                                contentDescription = stringResource(string.veldalix_add_private_swatch_description),
                            )
                        },
                        onClick = {
                            onHideMenu()
                            onAddPrivateSwatch()
                        },
                    )
                }
                // The comment button has no condition. It is second or third, depending on the
                // paid flag.
                ExtendedFloatingActionButton(
                    text = {
                        Text(
                            text = stringResource(string.veldalix_add_comment),
                        )
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.AddComment,
                            contentDescription = stringResource(string.veldalix_add_comment_description),
                        )
                    },
                    onClick = {
                        onHideMenu()
                        onAddComment()
                    },
                )
                // The public swatch button has no condition and always follows the comment button.
                ExtendedFloatingActionButton(
                    text = {
                        Text(
                            text = stringResource(string.veldalix_add_swatch),
                        )
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Photo,
                            contentDescription = stringResource(string.veldalix_add_swatch_description),
                        )
                    },
                    onClick = {
                        onHideMenu()
                        onAddSwatch()
                    },
                )
                // The note button is only shown while uiState.inStash is true. It is always last,
                // so hiding it never moves the other buttons.
                if (uiState.inStash) {
                    ExtendedFloatingActionButton(
                        text = {
                            Text(
                                text = stringResource(string.veldalix_add_note),
                            )
                        },
                        icon = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.NoteAdd,
                                contentDescription = stringResource(string.veldalix_add_note_description),
                            )
                        },
                        onClick = {
                            onHideMenu()
                            onAddNote()
                        },
                    )
                }
            }
        }
        // The add button stays visible whether the menu is open or closed. Its click works from
        // the uiState captured at the last composition.
        FloatingActionButton(
            onClick = {
                toggleFabMenu(
                    uiState = uiState,
                    onHideMenu = onHideMenu,
                    onShowMenu = onShowMenu,
                )
            },
        ) {
            // The icon and its description stay the same whether the menu is open or closed, so
            // the picture does not show the menu state.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = stringResource(string.veldalix_add_swatch_comment),
            )
        }
    }
}

/**
 * Chooses which callback to call from the flag's current value. For example, false calls
 * onShowMenu and true calls onHideMenu. Nothing changes on screen until the caller updates the
 * state and the button row is composed again.
 */
private fun toggleFabMenu(
    uiState: VeldalixUiState,
    onHideMenu: () -> Unit,
    onShowMenu: () -> Unit,
) {
    if (uiState.isShowActionMenu) {
        onHideMenu()
    } else {
        onShowMenu()
    }
}
