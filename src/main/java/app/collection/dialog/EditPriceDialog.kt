/*
 * Shows a modal dialog where the user types a price and picks a currency from filter chips, then
 * passes the parsed amount and the chosen currency code to onSave. Three remembered values hold
 * the state: the raw price text, the selected currency code and the symbol shown after the field.
 * Every chip sets code and symbol together, so the two stay matched. Edits to the field are kept
 * only when parsePrice accepts them, and a launched effect moves focus to the price field once the
 * dialog is composed.
 */
package app.collection.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.zentelix.android.R
import zentelix.valrelin.screen.getCurrentCurrency
import app.util.parsePrice

@Composable
fun EditPriceDialog(
    onDismissRequest: () -> Unit,
    onSave: (Double, String) -> Unit
) {
    // Both defaults come from getCurrentCurrency(), and they are read again on every
    // recomposition, while the remembered state below takes them only on first composition.
    val defaultCurrencyCode = getCurrentCurrency().currencyCode
    val defaultSymbol = getCurrentCurrency().symbol
    // The price is kept as text rather than a Double so the field shows exactly what was typed; it
    // is converted to a number only when the user saves.
    var price by remember { mutableStateOf("0.00") }
    // Starting on the default currency means a default of USD or EUR shows the matching fixed chip
    // as selected, because the comparisons below are plain string equality.
    var currencyCode by remember { mutableStateOf(defaultCurrencyCode) }
    var symbol by remember { mutableStateOf(defaultSymbol) }
    val focusRequester = remember { FocusRequester() }

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The default currency gets its own chip only when it is not one of the two
                    // fixed ones, which avoids a duplicate chip; a default of GBP yields chips
                    // GBP, USD, EUR, while a default of EUR yields just USD and EUR with EUR
                    // selected.
                    if (defaultCurrencyCode != "USD" && defaultCurrencyCode != "EUR") {
                        FilterChip(
                            selected = currencyCode == defaultCurrencyCode,
                            onClick = {
                                currencyCode = defaultCurrencyCode
                                symbol = defaultSymbol
                            },
                            label = {
                                Text(
                                    text = defaultCurrencyCode
                                )
                            }
                        )
                    }
                    FilterChip(
                        selected = currencyCode == "USD",
                        onClick = {
                            currencyCode = "USD"
                            symbol = "$"
                        },
                        label = {
                            Text(
                                text = "USD $"
                            )
                        }
                    )
                    FilterChip(
                        selected = currencyCode == "EUR",
                        onClick = {
                            currencyCode = "EUR"
                            symbol = "€"
                        },
                        label = {
                            Text(
                                text = "EUR €"
                            )
                        }
                    )
                }
                // Edit Price TextField
                OutlinedTextField(
                    value = price,
                    onValueChange = {
                        // Only accept input that parses as a price
                        try {
                            // The parsed value is thrown away here, because the call only checks
                            // the input; on NumberFormatException the assignment is skipped and
                            // the field keeps its previous text, while any other exception type is
                            // not caught.
                            parsePrice(it)
                            price = it
                        } catch (e: NumberFormatException) {
                        }
                    },
                    modifier = Modifier.focusRequester(focusRequester),
                    label = { Text(text = stringResource(id = R.string.edit_price_dialog_label)) },
                    trailingIcon = {
                        Text(text = symbol)
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Saving parses the stored text again, and that text is either the initial
                    // "0.00" or something parsePrice already accepted; this button does not close
                    // the dialog itself, so closing it is left to the caller.
                    TextButton(
                        onClick = {
                            onSave(parsePrice(price), currencyCode)
                        }
                    ) {
                        Text(text = stringResource(id = R.string.edit_price_dialog_positive_button))
                    }
                    // Cancel calls the same callback the Dialog uses for back presses and taps
                    // outside it.
                    TextButton(
                        onClick = onDismissRequest
                    ) {
                        Text(text = stringResource(id = android.R.string.cancel))
                    }
                }
            }
        }
    }

    // With Unit as its key, this effect runs once each time the dialog enters composition, rather
    // than on every recomposition.
    LaunchedEffect(Unit) {
        try {
            // requestFocus throws IllegalStateException when the requester is not yet attached to
            // a focusable node; the catch lets the dialog open without focus in that case instead
            // of crashing.
            focusRequester.requestFocus()
        } catch (e: IllegalStateException) {
        }
    }
}
