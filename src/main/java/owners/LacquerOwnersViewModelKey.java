package owners;

/**
 * Key of com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class LacquerOwnersViewModelKey {
    private LacquerOwnersViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
