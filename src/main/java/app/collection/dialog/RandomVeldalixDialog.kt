/*
 * Composes a dialog only while uiState holds a random pick. Dismissing calls clearRandomVeldalix
 * on the view model, and the confirm button calls onClick. The picture, title and producer name
 * all come from that one picked item.
 */
package app.collection.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import valrelin.ui.ValreLinUiState
import zentelix.valrelin.screen.MyVeldalixScreenComposables

/**
 * Shows the polish the random pick chose from the list. OK hands it to onClick; dismissing the
 * dialog only clears the pick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RandomVeldalixDialog(
    uiState: ValreLinUiState,
    viewModel: ValreLinViewModel,
    onClick: () -> Unit
) {
    // With no pick, nothing is composed and the function returns. The dialog stays on screen only
    // as long as randomVeldalix is non-null.
    val veldalix = uiState.randomVeldalix ?: return
    // The confirm button does not clear the pick itself, so whether the dialog closes after OK
    // depends on what onClick does.
    AlertDialog(
        onDismissRequest = { viewModel.clearRandomVeldalix() },
        confirmButton = {
            TextButton(
                onClick = onClick,
                content = RandomVeldalixDialogComposables.okButton
            )
        },
        icon = MyVeldalixScreenComposables.emptyIconComposable,
        title = {
            Text(text = veldalix.title.orEmpty(), textAlign = TextAlign.Center)
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image is a fixed 120dp square clipped to 10dp rounded corners, and its URL
                // comes from getPictureUrlOrDefault.
                GlideImage(
                    model = veldalix.getPictureUrlOrDefault(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(120.dp)
                        .clip(RoundedCornerShape(10.dp))
                )
                // A missing producer, or one with no name, gives an empty Text rather than no
                // line. The title does the same through orEmpty.
                Text(text = veldalix.producer?.name.orEmpty())
            }
        }
    )
}
