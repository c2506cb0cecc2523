/*
 * Supplies the stash count item's headline and leading icon as composable lambdas held in an
 * object, so every use passes the same lambda instances.
 */
package account.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Headline and leading icon of the stash count item.
 */
object StashCountSingletons {
    val headline: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.stash))
    }

    /**
     * The icon has no content description, so screen readers rely on the headline; it is sized by
     * the shared iconSize like the other count icons.
     */
    val leadingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_check_gray_24dp),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
    }
}
