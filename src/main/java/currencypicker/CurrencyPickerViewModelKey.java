package currencypicker;

/**
 * Key of com.zentelix.android.core.ui.currencypicker.CurrencyPickerViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class CurrencyPickerViewModelKey {
    private CurrencyPickerViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
