/*
 * Renders the account-details section of the settings screen: a title, then one tappable row per
 * profile field read from SettingsUiState, each separated by a divider. Every row is built by
 * AccountListItem. A tap reports only the matching AccountField through onItemClick, so the caller
 * decides what editing to open.
 */
package account.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import settings.SettingsUiState

@Composable
fun AccountDetails(
    uiState: SettingsUiState,
    modifier: Modifier,
    onItemClick: (AccountField) -> Unit
) {
    // The caller's modifier is applied only to this outer Column; the title and dividers build
    // their own modifiers.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.label_account_details),
            modifier = Modifier,
            style = MaterialTheme.typography.titleMedium,
        )
        HorizontalDivider(Modifier.padding(top = 8.dp))

        // While isLoading is true the hint becomes the loading label, so an empty field reads as
        // loading rather than as a prompt to set it up. Once the value is non-blank,
        // AccountListItem shows the value and ignores this text.
        AccountListItem(
            headlineText = uiState.userName,
            supportingText = stringResource(id = if (uiState.isLoading) R.string.label_loading else R.string.set_up_user_name),
            imageVector = Icons.Default.Face,
            onClick = { onItemClick(AccountField.UserName) }
        )
        HorizontalDivider()

        AccountListItem(
            headlineText = uiState.country,
            supportingText = stringResource(id = if (uiState.isLoading) R.string.label_loading else R.string.set_up_country),
            imageVector = Icons.Default.LocationOn,
            onClick = { onItemClick(AccountField.Country) }
        )
        HorizontalDivider()

        // City and currency pass drawable painters instead of vector icons; AccountListItem draws
        // the vector when one is given and otherwise falls back to the painter.
        AccountListItem(
            headlineText = uiState.city,
            supportingText = stringResource(id = if (uiState.isLoading) R.string.label_loading else R.string.set_up_city),
            painter = painterResource(id = R.drawable.ic_location),
            onClick = { onItemClick(AccountField.City) }
        )
        HorizontalDivider()

        AccountListItem(
            headlineText = uiState.about,
            supportingText = stringResource(id = if (uiState.isLoading) R.string.label_loading else R.string.set_up_about),
            imageVector = Icons.Default.Info,
            onClick = { onItemClick(AccountField.About) }
        )
        HorizontalDivider()

        AccountListItem(
            headlineText = uiState.currency,
            supportingText = stringResource(id = if (uiState.isLoading) R.string.label_loading else R.string.set_up_currency),
            painter = painterResource(id = R.drawable.ic_monetization_on_black_24dp),
            onClick = { onItemClick(AccountField.Currency) }
        )
        // Every row, including the last, is followed by a divider.
        HorizontalDivider()
    }
}
