package feeds;

/**
 * Key of com.zentelix.android.feature.main.feeds.viewmodel.FeedsViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class FeedsViewModelKey {
    private FeedsViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
