package brilalia;

/**
 * Key of com.zentelix.android.feature.brilalia.selectcolor.viewmodel.BrilaLiaViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class BrilaLiaViewModelKey {
    private BrilaLiaViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
