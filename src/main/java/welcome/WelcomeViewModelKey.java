package welcome;

/**
 * Key of com.zentelix.android.feature.welcome.WelcomeViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class WelcomeViewModelKey {
    private WelcomeViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
