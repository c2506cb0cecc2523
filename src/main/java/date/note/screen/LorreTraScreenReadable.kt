package date.note.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.scaffold.LGScaffold
import com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Screen with a date picker for editing the date of a note. The action button hands the selected
 * date to the view model; [onSaved] receives the uid of the polish whose note was saved whenever
 * the view model reports a save while the screen is at least started.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LorreTraScreen(
    viewModel: LorreTraViewModel,
    onSaved: (String) -> Unit,
) {
    // Without a stored date, the picker starts at the current time.
    val date = viewModel.date
    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = (date ?: Date()).time)
    LGScaffold(
        floatingActionButton = {
            FloatingActionButton(
                // The picker value is read at click time, not at composition, so the latest
                // selection is saved.
                onClick = { viewModel.send(datePickerState.selectedDateMillis) },
                content = LorreTraScreenSingletons.lambda_1,
            )
        },
        content = {
            // Box filling the whole content area
            Box(modifier = Modifier.fillMaxSize()) {
                // The same 8 is used for three of the four insets; the last one is 75.
                DatePicker(
                    state = datePickerState,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 75.dp),
                    title = LorreTraScreenSingletons.lambda_2,
                )
            }
        },
    )
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // While started, forward every save reported by the view model to the latest onSaved
    LaunchedEffect(lifecycle, viewModel, onSaved) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // The event value is ignored; the uid is read from the view model when each event
                // arrives.
                viewModel.events.collectLatest {
                    val savedNote = viewModel.uid
                    // A null uid is dropped, so onSaved only ever receives a non-null string.
                    if (savedNote != null) {
                        onSaved(savedNote)
                    }
                }
            }
        }
    }
}
