/*
 * Immutable picker state: the available items and the current selection.
 */
package currencypicker

data class CurrencyPickerUiState(
  val list: List<CurrencyItem> = emptyList(),
  val selectedItem: CurrencyItem? = null
)
