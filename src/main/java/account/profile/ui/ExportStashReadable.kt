/*
 * Draws the export row of the profile as one clickable list item, with a fixed headline and icon
 * and a supporting text that reports the export state.
 */
package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

@Composable
fun ExportStash(canExport: Boolean, isDownloading: Boolean, onClick: () -> Unit) {
	// A running download wins over canExport in the text, and the row stays clickable in every
	// state, including when export is not allowed.
	ListItem(
		headlineContent = ExportStashSingletons.lambda1,
		modifier = Modifier.clickable { onClick() },
		supportingContent = {
			if (isDownloading) Text(stringResource(R.string.support_downloading))
			else if (canExport) Text(stringResource(R.string.support_export_stash))
			else Text(stringResource(R.string.support_for_premium_users_only))
		},
		leadingContent = ExportStashSingletons.lambda2,
	)
}
