package profile;

/**
 * Key of com.zentelix.android.feature.account.profile.viewmodel.ProfileViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class ProfileViewModelKey {
    private ProfileViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
