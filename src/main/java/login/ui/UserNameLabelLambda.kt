/*
 * Renders the user name field label as plain text from the label_user_name string resource.
 */
package login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

internal object UserNameLabelLambda {
    @Composable
    fun renderUserNameLabel() {
        Text(stringResource(R.string.label_user_name))
    }
}
