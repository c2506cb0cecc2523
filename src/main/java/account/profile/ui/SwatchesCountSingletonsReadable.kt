/*
 * Holds the headline and leading icon of the swatches row as composable lambdas, created once with
 * the object, so each composition of the row passes the same instances.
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

// Static list item parts used by SwatchesCount
internal object SwatchesCountSingletons {
	val headline: @Composable () -> Unit = {
		Text(stringResource(R.string.my_swatches))
	}

	/**
	 * The icon has no content description, so accessibility services read only the headline; its
	 * size comes from iconSize.
	 */
	val leadingIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(R.drawable.outline_camera_alt_24),
			contentDescription = null,
			modifier = Modifier.size(iconSize),
		)
	}
}
