package mysuggested;

/**
 * Key of com.zentelix.android.feature.account.suggests.viewmodel.MySuggestedViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class MySuggestedViewModelKey {
    private MySuggestedViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
