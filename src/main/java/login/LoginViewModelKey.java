package login;

/**
 * Key of com.zentelix.android.feature.login.viewmodel.LoginViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class LoginViewModelKey {
    private LoginViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
