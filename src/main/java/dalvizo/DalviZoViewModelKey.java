package dalvizo;

/**
 * Key of com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class DalviZoViewModelKey {
    private DalviZoViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
