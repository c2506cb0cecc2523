package userswatches;

/**
 * Key of com.zentelix.android.feature.userprofile.swatches.viewmodel.UserSwatchesViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class UserSwatchesViewModelKey {
    private UserSwatchesViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
