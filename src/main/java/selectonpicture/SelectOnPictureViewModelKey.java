package selectonpicture;

/**
 * Key of com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SelectOnPictureViewModelKey {
    private SelectOnPictureViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
