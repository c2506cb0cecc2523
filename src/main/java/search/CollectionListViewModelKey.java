package search;

/**
 * Key of com.zentelix.android.feature.search.viewmodel.CollectionListViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class CollectionListViewModelKey {
    private CollectionListViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
