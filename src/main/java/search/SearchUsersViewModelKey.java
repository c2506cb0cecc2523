package search;

/**
 * Key of com.zentelix.android.feature.search.viewmodel.SearchUsersViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SearchUsersViewModelKey {
    private SearchUsersViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
