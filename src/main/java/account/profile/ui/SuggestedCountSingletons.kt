/*
 * Supplies the suggested count item's headline and leading icon as composable lambdas held in an
 * object; SuggestedCount passes these same instances on every call.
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
 * Headline and leading icon of the suggested count item.
 */
object SuggestedCountSingletons {
    val headline: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.my_suggested))
    }

    /**
     * The icon has no content description, so screen readers rely on the headline text; like the
     * other count icons, it is sized by the shared iconSize.
     */
    val leadingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_hourglass_empty_24),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
    }
}
