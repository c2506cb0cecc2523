package dallenex;

/**
 * Key of com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class DalleNexViewModelKey {
    private DalleNexViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
