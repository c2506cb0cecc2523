package login;

/**
 * Key of com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class EmailConfirmationViewModelKey {
    private EmailConfirmationViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
