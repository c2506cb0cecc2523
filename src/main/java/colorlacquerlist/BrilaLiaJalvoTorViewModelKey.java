package colorlacquerlist;

/**
 * Key of com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class BrilaLiaJalvoTorViewModelKey {
    private BrilaLiaJalvoTorViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
