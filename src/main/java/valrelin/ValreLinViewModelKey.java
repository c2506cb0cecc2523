package valrelin;

/**
 * Key of com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class ValreLinViewModelKey {
    private ValreLinViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
