package numbernote;

/**
 * Key of com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class ElnoLioViewModelKey {
    private ElnoLioViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
