package suggest;

/**
 * Key of com.zentelix.android.feature.suggest.viewmodel.SuggestViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SuggestViewModelKey {
    private SuggestViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
