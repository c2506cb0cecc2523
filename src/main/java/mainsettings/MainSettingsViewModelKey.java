package mainsettings;

/**
 * Key of com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class MainSettingsViewModelKey {
    private MainSettingsViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
