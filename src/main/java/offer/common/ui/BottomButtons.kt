/*
 * Lays out a full-width, 56dp-high row of three buttons. A boolean flag picks the label and
 * callback for each side button. The middle button always calls onTakePicture.
 */
package offer.common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

val buttonsModifier =
    Modifier
        .height(56.dp)
        .fillMaxWidth()
        .padding(top = 4.dp, bottom = 4.dp)

@Composable
fun BottomButtons(
    onTakePicture: () -> Unit,
    isOpenOrRetry: Boolean,
    isSkipOrNext: Boolean,
    onOpen: () -> Unit,
    onRetry: () -> Unit,
    onSkip: () -> Unit,
    onNext: () -> Unit,
) {
    Row(
        modifier = buttonsModifier
    ) {
        // True shows the open label and calls onOpen; false shows retry and calls onRetry. The
        // right button uses isSkipOrNext in the same way.
        LeftButton(
            stringResource(if (isOpenOrRetry) R.string.button_open else R.string.button_retry),
            onClick = { if (isOpenOrRetry) onOpen() else onRetry() }
        )
        // Weight 1f lets the capture button fill whatever width the two side buttons leave.
        TakePhotoButton(
            modifier = Modifier.weight(1f),
            onClick = onTakePicture
        )
        RightButton(
            stringResource(if (isSkipOrNext) R.string.button_skip else R.string.button_next),
            onClick = { if (isSkipOrNext) onSkip() else onNext() }
        )
    }
}
