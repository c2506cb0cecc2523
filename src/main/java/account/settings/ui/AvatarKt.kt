/*
 * Draws the avatar area as a centred column holding a fixed box. The middle of the box shows
 * either the avatar image or an upload progress readout, and an edit button sits in the
 * bottom-right corner. Which of the two appears depends only on whether the state's upload
 * progress is null. Tapping the image and tapping the edit button both call the same onClick.
 */
package account.settings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scaffold.AvatarImage
import com.zentelix.android.R
import settings.SettingsUiState

/**
 * Side length of the avatar image and of the upload readout that replaces it; the enclosing box is
 * 32dp larger.
 */
val avatarSize = 75.dp

@Composable
internal fun Avatar(uiState: SettingsUiState, onClick: () -> Unit) =
    Column(
        modifier = Modifier
            .padding(start = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At 75dp plus 32dp the box is 107dp square, which leaves a margin around the centred
        // content where the edit button fits at the corner.
        Box(
            modifier = Modifier.size(32.dp + avatarSize)
        ) {
            // A null progress means no upload is shown, so the tappable image is drawn; any value,
            // even 0, shows the readout instead.
            when (uiState.uploadAvatarProgress) {
                null -> {
                    AvatarImage(
                        modifier = Modifier.size(avatarSize).align(Alignment.Center),
                        avatarUrl = uiState.avatarUrl,
                        onClick = onClick
                    )
                }
                else -> {
                    UploadingBlock(
                        uiState = uiState,
                        modifier = Modifier.size(avatarSize).align(Alignment.Center)
                    )
                }
            }

            IconButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                onClick = onClick
            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = stringResource(R.string.content_edit)
                )
            }
        }
    }

@Composable
fun UploadingBlock(uiState: SettingsUiState, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the raw progress value followed by a percent sign, so 42 renders as 42%.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = "${uiState.uploadAvatarProgress}%",
            style = MaterialTheme.typography.headlineMedium
        )

        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(R.string.label_uploading),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
