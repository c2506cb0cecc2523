package following;

/**
 * Key of com.zentelix.android.feature.account.following.viewmodel.FollowingViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class FollowingViewModelKey {
    private FollowingViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
