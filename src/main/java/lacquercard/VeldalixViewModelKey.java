package lacquercard;

/**
 * Key of com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class VeldalixViewModelKey {
    private VeldalixViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
