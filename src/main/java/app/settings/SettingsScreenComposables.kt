/*
 * Holds Compose lambdas for the settings UI: two photo button labels meant for RowScope slots, and
 * preview content. testUserPreview renders SettingsContent from a state that sets only the user
 * name and passes empty handlers. switchPreview wraps that same lambda in a Surface.
 */
package app.settings

import account.settings.ui.AccountField
import account.settings.ui.PrivacySwitch
import account.settings.ui.SettingsContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R
import settings.SettingsUiState

object SettingsScreenComposables {
    val takePhotoButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.take_photo))
    }

    val selectPhotoButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.select_photo))
    }

    /**
     * Every handler here does nothing, so crop, field and switch interactions in this preview have
     * no effect.
     */
    val testUserPreview: @Composable () -> Unit = {
        val state = SettingsUiState(userName = "Test user")
        val onCropAcceptClick: () -> Unit = {}
        val onFieldSelect: (AccountField) -> Unit = {}
        val onSwitchFlip: (PrivacySwitch, Boolean) -> Unit = { _, _ -> }
        SettingsContent(
            state,
            onCropAcceptClick,
            onFieldSelect,
            onSwitchFlip
        )
    }

    /**
     * testUserPreview itself is passed as the Surface content, so any change to it shows up here
     * too.
     */
    val switchPreview: @Composable () -> Unit = {
        Surface(content = testUserPreview)
    }
}
