/*
 * Shows a full-screen, scrollable list of the currencies held in the view model's state. Tapping a
 * row passes that currency to the view model and then calls the back callback. CurrencyListScreen
 * collects the state and wraps the list in the app theme. CurrencyListContent only draws rows and
 * reports clicks, so it has no tie to the view model.
 */
package app.currencies.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTheme
import com.zentelix.android.feature.currencylist.viewmodel.CurrencyListViewModel
import java.util.Currency

@Composable
fun CurrencyListScreen(
  viewModel: CurrencyListViewModel = viewModel(),
  onBack: () -> Unit,
) {
  // Reading the collected state recomposes the screen each time the view model emits a new state.
  val state by viewModel.state.collectAsState()

  AppTheme {
    Surface {
      // The selection is handed to the view model before onBack runs, so it is recorded before
      // navigation leaves the screen.
      CurrencyListContent(state.currencies) {
        viewModel.selectCurrency(it)
        onBack()
      }
    }
  }
}

@Composable
fun CurrencyListContent(
  currencies: List<Currency>,
  onClick: (currency: Currency) -> Unit,
) {
  LazyColumn(Modifier.fillMaxSize()) {
    // Rows are keyed by position, since no key is given; each row shows the ISO code, the display
    // name and the symbol, each taken from java.util.Currency.
    items(currencies) { currency ->
      ListItem(
        headlineContent = { Text(currency.currencyCode) },
        modifier = Modifier.clickable { onClick(currency) },
        supportingContent = { Text(currency.displayName) },
        trailingContent = { Text(currency.symbol, style = MaterialTheme.typography.bodyLarge) }
      )
      HorizontalDivider()
    }
  }
}
