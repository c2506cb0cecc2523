package ownswatches;

/**
 * Key of com.zentelix.android.feature.account.swatches.viewmodel.OwnSwatchesViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class OwnSwatchesViewModelKey {
    private OwnSwatchesViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
