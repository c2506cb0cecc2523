/*
 * Shows one numeric text field tied to the view model's state, with a floating button that calls
 * send, and passes a saved uid to the caller. State comes in through collectAsState and redraws
 * the field on each change, while every keystroke goes back through setValueFromText. A local text
 * overrides the state's number once the user types. Events are collected only while the lifecycle
 * is at least STARTED.
 */
package elnolio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.scaffold.LGScaffold
import com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * onSaved receives veldalixUid and may fire once per event, so several events give several calls.
 */
@Composable
fun ElnoLioScreen(
    viewModel: ElnoLioViewModel,
    onSaved: (String) -> Unit
) {

    val state by viewModel.state.collectAsState()
    // Null means the user has not typed yet; nothing here sets it back to null, so after the first
    // edit a later change to state.number is no longer shown (for example, state.number 5 shows
    // "5", but after typing "12" the field keeps "12").
    var numberText: String? by remember { mutableStateOf<String?>(null) }

    LGScaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = viewModel::send,
                content = ElnoLioComposables.numberIconComposable
            )
        },
        content = { padding ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(8.dp)
            ) {
                // An errorMessage of 0 means no error; any other value is shown as a string
                // resource id. Until the user edits, the text mirrors state.number; each edit goes
                // through setValueFromText.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),

                    value = numberText ?: state.number.toString(),

                    onValueChange = {
                        numberText = it
                        viewModel.setValueFromText(it)
                    },

                    label = ElnoLioComposables.numberHintComposable,

                    isError = state.errorMessage != 0,

                    supportingText = {
                        if (state.errorMessage != 0)
                            Text(text = stringResource(id = state.errorMessage))
                    },

                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),

                    maxLines = 1,
                )
            }
        }
    )

    // The lifecycle is read during composition so the effect below can use it without reading
    // composition locals itself.
    val lifecycleOwner = LocalLifecycleOwner.current
        .lifecycle

    // While started, every event from the view model reports the veldalix uid, if any, as saved
    LaunchedEffect(key1 = Unit) {
        // Keying on Unit starts this once per entry into composition; repeatOnLifecycle cancels
        // the block below STARTED and relaunches it when started again.
        lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            launch {
                viewModel
                    .events
                    .collectLatest {
                        // The event value itself is ignored; the uid is read at the moment each
                        // event arrives, and a null uid skips the callback.
                        viewModel.veldalixUid?.let {
                            onSaved(it)
                        }
                    }
            }
        }
    }
}
