package currencylist;

/**
 * Key of com.zentelix.android.feature.currencylist.viewmodel.CurrencyListViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class CurrencyListViewModelKey {
    private CurrencyListViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
