/*
 * Builds the privacy section: a heading, then three switch rows separated by dividers, each
 * showing one boolean from the settings state. Each row's change callback tags the new value with
 * its PrivacySwitch constant and passes both to the single onCheckedChange, so the caller tells
 * the rows apart only by the enum.
 */
package account.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zentelix.android.R

import settings.SettingsUiState

import app.scaffold.SwitchListItem

@Composable
internal fun Privacy(uiState: SettingsUiState, modifier: Modifier, onCheckedChange: (PrivacySwitch, Boolean) -> Unit) =
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier,
            text = stringResource(R.string.label_privacy),
            style = MaterialTheme.typography.headlineMedium
        )

        HorizontalDivider(modifier = Modifier.padding(top = 8.dp))

        // The checked state reads isPrivateStash, and toggling reports PrivacySwitch.Stash with
        // the switch's new value, for example (Stash, true).
        SwitchListItem(
            checked = uiState.isPrivateStash,
            headlineText = stringResource(R.string.switch_share_stash),
            supportingText = stringResource(R.string.switch_share_stash_desc),
            onCheckedChange = { onCheckedChange(PrivacySwitch.Stash, it) }
        )

        HorizontalDivider()

        SwitchListItem(
            checked = uiState.isPrivateDestash,
            headlineText = stringResource(R.string.switch_share_destash),
            supportingText = stringResource(R.string.switch_share_destash_desc),
            onCheckedChange = { onCheckedChange(PrivacySwitch.Destash, it) }
        )

        HorizontalDivider()

        // Follows the same pattern as the rows above, wired to isPrivateWishlist and
        // PrivacySwitch.Wishlist.
        SwitchListItem(
            checked = uiState.isPrivateWishlist,
            headlineText = stringResource(R.string.switch_share_wishlist),
            supportingText = stringResource(R.string.switch_share_wishlist_desc),
            onCheckedChange = { onCheckedChange(PrivacySwitch.Wishlist, it) }
        )

        // Closing divider under the last row, so every row has a line beneath it.
        HorizontalDivider()
    }
