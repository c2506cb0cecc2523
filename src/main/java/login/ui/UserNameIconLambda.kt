/*
 * Draws the filled Person icon for the user name field. Its content description reuses the
 * label_user_name string, so accessibility services read the same text as the visible label.
 */
package login.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

internal object UserNameIconLambda {
    @Composable
    fun renderUserNameIcon() {
        Icon(
            imageVector        = Icons.Filled.Person,
            contentDescription = stringResource(R.string.label_user_name)
        )
    }
}
