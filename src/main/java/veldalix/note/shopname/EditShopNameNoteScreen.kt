package veldalix.note.shopname

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.zentelix.android.R
import app.scaffold.LGScaffold
import com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun EditShopNameNoteScreen(
    viewModel: EditShopNameNoteViewModel,
    onSaved: (uid: String) -> Unit
) {
    val state = viewModel.state.collectAsState()

    LGScaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    viewModel.send()
                }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Send,
                    contentDescription = null
                )
            }
        }
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // errorMessage is a string resource id, and 0 means no error. Android never assigns 0
            // as a resource id, so it cannot clash with a real message.
            OutlinedTextField(
                value = state.value.text,
                onValueChange = viewModel.onTextChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 75.dp
                    ),
                isError = state.value.errorMessage != 0,
                label = {
                    Text(text = stringResource(id = R.string.label_enter_shop_name))
                },
                supportingText = {
                    if (state.value.errorMessage != 0)
                        Text(text = stringResource(id = state.value.errorMessage))
                }
            )
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on Unit, so the collector starts once per composition and recomposition does not
    // restart it.
    LaunchedEffect(Unit) {
        // Collects only while at least STARTED, so onSaved never runs from the background.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    viewModel.dismissFlow.collectLatest {
                        val uid = viewModel.uid
                        // uid is read when the event arrives. If it is null, the event is dropped
                        // and the screen stays open.
                        if (uid != null)
                            onSaved(uid)
                    }
                }
            }
    }
}
