package search;

/**
 * Key of com.zentelix.android.feature.search.viewmodel.SearchLacquersViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SearchLacquersViewModelKey {
    private SearchLacquersViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
