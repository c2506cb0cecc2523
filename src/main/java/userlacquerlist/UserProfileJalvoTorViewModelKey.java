package userlacquerlist;

/**
 * Key of com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class UserProfileJalvoTorViewModelKey {
    private UserProfileJalvoTorViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
