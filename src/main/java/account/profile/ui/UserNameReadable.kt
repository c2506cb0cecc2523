/*
 * Shows up to two centred, full-width lines of a user's name: a larger headline over a smaller
 * title.
 */
package account.profile.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun UserName(firstLine: String?, secondLine: String?) {
	// Each line is left out when null, so either can show alone, or nothing shows at all.
	if (firstLine != null) {
		Text(
			text = firstLine,
			modifier = Modifier.fillMaxWidth(),
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.headlineSmall,
		)
	}
	if (secondLine != null) {
		Text(
			text = secondLine,
			modifier = Modifier.fillMaxWidth(),
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.titleSmall,
		)
	}
}
