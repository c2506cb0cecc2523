/*
 * Keeps composable lambdas as vals on a singleton object, so ConfirmationDialog passes the same
 * instances into its AlertDialog slots. Button lambdas use a RowScope receiver to match
 * TextButton's content parameter, and the others take no receiver.
 */
package app.collection.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R
import androidx.compose.material.icons.filled.Warning

/**
 * Static composable content used by [ConfirmationDialog].
 */
object ConfirmationDialogComposables {
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_confirm))
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_cancel))
    }

    /**
     * A null content description gives accessibility services no label for the icon.
     */
    val icon: @Composable () -> Unit = {
        Icon(Icons.Default.Warning, null)
    }

    val titleWarning: @Composable () -> Unit = {
        Text(stringResource(R.string.dialog_title_warning))
    }

    /**
     * The text comes from the confirm_remove_own_with_marks resource, not a generic removal
     * message.
     */
    val removeMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.confirm_remove_own_with_marks))
    }
}
