/*
 * Supplies the reviews count item's headline and leading icon as composable lambdas held in an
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
 * Headline and leading icon of the reviews count item.
 */
object ReviewsCountSingletons {
    val headline: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.my_reviews))
    }

    /**
     * The null content description leaves the icon out of what screen readers announce, so the
     * headline text carries the meaning; the size comes from the shared iconSize.
     */
    val leadingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_rate_review_gray_24dp),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
    }
}
