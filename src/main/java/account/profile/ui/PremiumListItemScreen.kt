/*
 * Shows the premium status as a clickable list row: when an expiry date is present and not yet
 * past, the supporting line states it, otherwise the row offers the purchase prompt in the theme's
 * primary colour.
 */
package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R
import java.text.DateFormat
import java.util.Date

@Composable
fun PremiumListItem(
    date: Date?,
    onClick: () -> Unit,
) {
    ListItem(
        modifier = Modifier.clickable(onClick = { onClick() }),
        headlineContent = {
            Text(stringResource(R.string.premium))
        },
        supportingContent = {
            if (date != null && !date.before(Date())) {
                Text(
                    stringResource(
                        R.string.support_paid_premium,
                        DateFormat.getDateInstance().format(date)
                    )
                )
            } else {
                Text(
                    text = stringResource(R.string.buy_premium_version),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        },
        leadingContent = {
            Icon(painter = painterResource(id = R.drawable.ic_premium), contentDescription = null)
        }
    )
}
