package login;

/**
 * Key of com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class EmailLoginViewModelKey {
    private EmailLoginViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
