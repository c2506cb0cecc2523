package accountsettings;

/**
 * Key of com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class AccountSettingsViewModelKey {
    private AccountSettingsViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
