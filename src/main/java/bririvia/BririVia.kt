/*
 * Shows a screen where the user enters a link, backed by a UrlViewModel that Hilt supplies by
 * default. The view model's state is collected into Compose State and read on each recomposition.
 * Every edit goes back through setUrl. The canContinue flag both shows the error text and is
 * handed to the next button. Back clears focus before calling onBack, while next calls onNext
 * directly.
 */
package bririvia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import offer.common.ui.LeftButton
import offer.common.ui.RightButton
import offer.common.ui.buttonsModifier
import com.zentelix.android.R
import com.zentelix.android.feature.offer.url.viewmodel.UrlViewModel
import app.scaffold.LGScaffold
import urlstate.UrlUiState

@Composable
fun BririVia(
	model: UrlViewModel = hiltViewModel(),
	onBack: () -> Unit,
	onNext: () -> Unit
) {
	// All reads below go through this one State, so a new UrlUiState from the view model
	// recomposes the screen.
	val state: State<UrlUiState> = model.state.collectAsState()

	val scrollState = rememberScrollState()
	val focusManager = LocalFocusManager.current

	LGScaffold {
		Box(modifier = Modifier.fillMaxSize()) {
			// The 56dp bottom padding leaves room for the button row, which is drawn over the
			// bottom of the same Box.
			Column(
				modifier = Modifier
					.padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 56.dp)
					.verticalScroll(scrollState)
			) {
				// Each keystroke is sent to setUrl, and the field shows only the url that comes
				// back in state.
				Row {
					// A null url is shown as an empty field.
					OutlinedTextField(
						value = readUiState(state).url ?: "",
						onValueChange = { model.setUrl(it) },
						modifier = Modifier.fillMaxWidth(),
						supportingText = { Text(text = stringResource(R.string.veldalix_link_desc)) },
						placeholder = { Text(text = stringResource(R.string.link)) },
						singleLine = true
					)
				}

				// Shown while the entered link is not accepted
				if (!readUiState(state).canContinue) {
					Row(modifier = Modifier.padding(top = 16.dp)) {
						Text(
							text = stringResource(R.string.error_edit_veldalix_url),
							color = Color.Red,
							style = MaterialTheme.typography.bodyLarge
						)
					}
				}

				Row(modifier = Modifier.padding(top = 16.dp)) {
					Text(
						text = stringResource(R.string.tootip_edit_veldalix_url),
						style = MaterialTheme.typography.bodyLarge
					)
				}
			}

			// This row is a sibling of the scrolling Column, so it stays pinned to the bottom
			// while the content scrolls.
			Row(modifier = buttonsModifier.align(Alignment.BottomCenter)) {
				LeftButton(stringResource(R.string.button_back)) {
					// Focus is dropped from the text field before leaving the screen.
					focusManager.clearFocus()
					onBack()
				}
				// The weighted spacer pushes the two buttons to opposite edges.
				Spacer(modifier = Modifier.weight(1f))
				// canContinue is the same flag that hides the error text above.
				RightButton(stringResource(R.string.button_next), readUiState(state).canContinue, onNext)
			}
		}
	}
}

/**
 * Reading value during composition subscribes the caller to later state changes.
 */
private fun readUiState(state: State<UrlUiState>): UrlUiState {
	return state.value
}
