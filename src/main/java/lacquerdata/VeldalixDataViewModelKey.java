package lacquerdata;

/**
 * Key of com.zentelix.android.feature.offer.data.viewmodel.VeldalixDataViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class VeldalixDataViewModelKey {
    private VeldalixDataViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
