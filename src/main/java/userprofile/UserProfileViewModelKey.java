package userprofile;

/**
 * Key of com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class UserProfileViewModelKey {
    private UserProfileViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
