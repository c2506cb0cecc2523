/*
 * Renders the social-links section of the settings screen: a title, then one tappable row per link
 * stored in SettingsUiState, each with its own drawable icon and a divider below. Rows are built
 * by AccountListItem. A tap passes the matching AccountField to onClick, so the caller can open
 * the editor for that link.
 */
package account.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
fun Social(
    uiState: SettingsUiState,
    modifier: Modifier,
    onClick: (AccountField) -> Unit,
) {
    // The given modifier applies to the whole section; the title and dividers use their own.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.label_social),
            modifier = Modifier,
            style = MaterialTheme.typography.titleMedium,
        )
        HorizontalDivider(Modifier.padding(top = 8.dp))

        // Unlike the account-details rows, these hints never switch to a loading label. A blank
        // link therefore shows its set-up prompt even while settings are still loading.
        AccountListItem(
            headlineText = uiState.instagram,
            supportingText = stringResource(id = R.string.set_up_your_instagram),
            painter = painterResource(id = R.drawable.ic_instagram2),
            onClick = { onClick(AccountField.Instagram) }
        )
        HorizontalDivider()

        AccountListItem(
            headlineText = uiState.facebook,
            supportingText = stringResource(id = R.string.set_up_your_facebook),
            painter = painterResource(id = R.drawable.ic_facebook2),
            onClick = { onClick(AccountField.Facebook) }
        )
        HorizontalDivider()

        AccountListItem(
            headlineText = uiState.youtube,
            supportingText = stringResource(id = R.string.set_up_your_youtube),
            painter = painterResource(id = R.drawable.ic_youtube2),
            onClick = { onClick(AccountField.Youtube) }
        )
        HorizontalDivider()

        AccountListItem(
            headlineText = uiState.twitter,
            supportingText = stringResource(id = R.string.set_up_your_twitter),
            painter = painterResource(id = R.drawable.ic_twitter2),
            onClick = { onClick(AccountField.Twitter) }
        )
        HorizontalDivider()

        // This row reports AccountField.HomePage. Like every row in this section, it uses a
        // drawable painter rather than a vector icon.
        AccountListItem(
            headlineText = uiState.homePage,
            supportingText = stringResource(id = R.string.set_up_your_homepage),
            painter = painterResource(id = R.drawable.ic_language),
            onClick = { onClick(AccountField.HomePage) }
        )
        // A closing divider follows the last row, as it does every other row.
        HorizontalDivider()
    }
}
