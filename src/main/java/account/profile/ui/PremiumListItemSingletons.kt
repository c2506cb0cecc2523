/*
 * Supplies the premium list item's headline and leading icon as composable lambdas held in an
 * object, so every use passes the same lambda instances instead of building new ones.
 */
package account.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * Headline and leading icon of the premium list item.
 */
object PremiumListItemSingletons {
    val headline: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.premium_version))
    }

    /**
     * Fixed at 36 dp, unlike the count items' icons, which take their size from the shared
     * iconSize.
     */
    val leadingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_monetization_on_black_24dp),
            contentDescription = null,
            modifier = Modifier.size(36.dp)
        )
    }
}
