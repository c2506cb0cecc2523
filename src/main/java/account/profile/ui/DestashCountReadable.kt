/*
 * Draws the destash row of the profile as one clickable list item: a fixed headline and icon from
 * DestashCountSingletons, a supporting text chosen from the count and the privacy flag, and the
 * count itself on the trailing side.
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
fun DestashCount(count: Int, isPrivate: Boolean, onClick: () -> Unit) {
	// Zero is checked first, so an empty destash shows the empty text even when private; the
	// trailing number needs count > 0, so a negative count shows a privacy text with no number.
	ListItem(
		headlineContent = DestashCountSingletons.headline,
		modifier = Modifier.clickable { onClick() },
		supportingContent = {
			if (count == 0) Text(stringResource(R.string.support_no_destash_yet))
			else if (isPrivate) Text(stringResource(R.string.support_your_private_destash))
			else Text(stringResource(R.string.support_your_public_destash))
		},
		leadingContent = DestashCountSingletons.leadingIcon,
		trailingContent = {
			if (count > 0) Text(count.toString())
		},
	)
}
