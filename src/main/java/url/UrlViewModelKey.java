package url;

/**
 * Key of com.zentelix.android.feature.offer.url.viewmodel.UrlViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class UrlViewModelKey {
    private UrlViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
