/*
 * Renders a Compose list of currencies from the view model's UI state, marking the selected row in
 * bold with a check icon. Row taps update the view model selection and notify the caller. On first
 * composition, an effect loads the passed list into the view model, resets the selection and
 * applies any preselected item.
 */
package currencypicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.zentelix.android.R
import com.zentelix.android.core.ui.currencypicker.CurrencyPickerViewModel

@Composable
fun CurrencyPicker(
  onSelectCurrency: (CurrencyItem) -> Unit,
  modifier: Modifier,
  model: CurrencyPickerViewModel = hiltViewModel(),
  list: List<CurrencyItem> = emptyList(),
  selectedItem: CurrencyItem? = null
) {

  // Recomposes whenever the view model emits a new state; rows are built from this state, not from
  // the list parameter.
  val uiState by model.uiState.collectAsState()

  Column(
    modifier = modifier
  ) {
    Text(
      text = stringResource(R.string.select_currency),
      style = MaterialTheme.typography.labelMedium
    )

    uiState.list.forEach { item ->
      Row(
        modifier = Modifier
          .clickable {
            model.selectCountry(item)
            onSelectCurrency(item)
          },
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The comparison uses CurrencyItem.equals, so a different instance with the same code
        // still counts as selected.
        val fontWeight = when (item) {
          uiState.selectedItem -> FontWeight.Bold
          else -> FontWeight.Normal
        }

        val imageModifier = Modifier
          .size(32.dp)
          .padding(top = 8.dp, bottom = 8.dp)

        // Zero marks a currency without a flag; a spacer of the same size keeps the names aligned
        // across rows.
        if (item.getFlagResId() != 0) {
          Image(
            painter = painterResource(id = item.getFlagResId()),
            contentDescription = null,
            modifier = imageModifier
          )
        } else {
          Spacer(modifier = imageModifier)
        }

        Text(
          text = item.displayName,
          fontWeight = fontWeight,
          style = MaterialTheme.typography.bodyLarge,
          modifier = Modifier
            .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
        )

        // weight(1f) lets the symbol take the remaining width, which pushes the check icon to the
        // row's end.
        Text(
          text = ", ${item.symbol3}",
          fontWeight = fontWeight,
          style = MaterialTheme.typography.bodyMedium,
          modifier = Modifier.weight(1f)
        )

        if (item == uiState.selectedItem) {
          Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null
          )
        }
      }
    }
  }

  // Keyed on Unit, this runs once when the picker enters composition, so later changes to list or
  // selectedItem are not re-applied. The caller is also told about a preselected item, as if it
  // had been tapped.
  LaunchedEffect(Unit) {
    model.addCurrencies(list)
    model.resetSelection()
    selectedItem?.let {
      model.selectCountry(it)
      onSelectCurrency(it)
    }
  }
}
