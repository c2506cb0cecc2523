/*
 * Shows a price field and a currency picker, both driven by the view model's state flow, plus a
 * floating button that calls send. Typed text is kept locally and passed to parsePrice with the
 * device locale. The error text and the chosen currency come back through state. A lifecycle-bound
 * collector on dismissFlow reports the view model's uid through onSaved.
 */
package ui.price

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel
import app.editprice.EditPriceNoteUiState
import app.scaffold.LGScaffold
import currencypicker.CurrencyItem
import currencypicker.CurrencyPicker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import zentelix.valrelin.screen.getCurrentCurrency
import zentelix.valrelin.screen.getCurrentLocale
import java.util.Locale

@Composable
fun EditPriceNoteScreen(
    viewModel: EditPriceNoteViewModel,
    onSaved: (String) -> Unit
) {
    // Each new state value recomposes the screen, so errorMessage, price and currency always show
    // the latest emission.
    val state: EditPriceNoteUiState by viewModel.state.collectAsState()
    // Rebuilt on each recomposition. It is the fallback selection while state.currency is null,
    // and it is the picker's only entry.
    val currency: CurrencyItem = CurrencyItem(getCurrentCurrency())
    val locale: Locale = getCurrentLocale()
    // Null until the first edit. After that the typed text is shown as entered instead of the
    // formatted price, so partial input such as "3." is not reformatted.
    var priceText: String? by remember { mutableStateOf<String?>(null) }
    LGScaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    viewModel.send()
                },
                content = PriceScreenSingletons.iconContent
            )
        },
        content = { innerPadding: PaddingValues ->
            Box(
                modifier = Modifier.fillMaxSize().padding(8.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Until the user edits, the shown text is built from state.price with two decimals in the
                    // device locale, so 3.5 shows as "3.50", or "3,50" where comma is the decimal
                    // mark. parsePrice gets that same locale to parse input.
                    TextField(
                        supportingText = {
                            if (state.errorMessage != 0) {
                                // errorMessage is a string resource id, and 0 means no error. Any
                                // non-zero value is looked up here and also sets isError.
                                Text(stringResource(id = state.errorMessage))
                            }
                        },
                        isError = state.errorMessage != 0,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        value = priceText ?: String.format(locale, "%.2f", state.price),
                        onValueChange = {
                            priceText = it
                            viewModel.parsePrice(it, locale)
                        },
                        label = PriceScreenSingletons.labelContent,
                        maxLines = 1,
                        modifier = Modifier.fillMaxWidth()
                    )
                    CurrencyPicker(
                        onSelectCurrency = { viewModel.setCurrency(it) },
                        selectedItem = state.currency ?: currency,
                        list = listOf(currency),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    )
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // While started, report the saved note's id on every dismiss signal.
    LaunchedEffect(Unit) {
        // The block is cancelled when the lifecycle drops below STARTED and restarts when the
        // screen is started again, so dismiss signals are handled only while the screen is
        // started.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.dismissFlow.collectLatest {
                    // uid is read when the signal arrives, not earlier. A null uid drops the
                    // signal without calling onSaved.
                    val uid = viewModel.uid
                    if (uid != null)
                        onSaved(uid)
                }
            }
        }
    }
}
