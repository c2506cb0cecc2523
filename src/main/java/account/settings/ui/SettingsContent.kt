/*
 * Builds the settings body from one SettingsUiState, which all four sections receive whole. Each
 * section gets only the callback it needs, and the account details and social sections both report
 * through the same onFieldClick.
 */
package account.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import settings.SettingsUiState

/**
 * The account settings body: the avatar, the account details, the social links and the privacy
 * switches, one scrolling column. Taps are only reported; the caller acts on them.
 */
@Composable
fun SettingsContent(
    settingsUiState: SettingsUiState,
    onCameraClick: () -> Unit,
    onFieldClick: (AccountField) -> Unit,
    onPrivacyStateChanged: (PrivacySwitch, Boolean) -> Unit,
) {
    // verticalScroll comes before padding, so the 16dp top and bottom padding sits inside the
    // scrolled content and scrolls away with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp)
    ) {
        Avatar(uiState = settingsUiState, onClick = onCameraClick)
        // The avatar has no top padding, and each later section adds 16dp on top, so the gaps
        // between sections are 16dp.
        AccountDetails(
            uiState = settingsUiState,
            modifier = Modifier.padding(top = 16.dp),
            onItemClick = onFieldClick
        )
        Social(
            uiState = settingsUiState,
            modifier = Modifier.padding(top = 16.dp),
            onClick = onFieldClick
        )
        Privacy(
            uiState = settingsUiState,
            modifier = Modifier.padding(top = 16.dp),
            onCheckedChange = onPrivacyStateChanged
        )
    }
}
