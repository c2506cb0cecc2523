package com.zentelix.android.ui.tooltip

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * A help text over the screen. OK, a tap outside or Back closes it through onClose.
 */
@Composable
fun HelpTooltip(@StringRes stringResId: Int, onClose: () -> Unit) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = onClose) {
                Text(stringResource(R.string.button_ok))
            }
        },
        text = { Text(stringResource(stringResId)) }
    )
}
