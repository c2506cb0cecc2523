package selectnote;

/**
 * Key of com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SelectNoteViewModelKey {
    private SelectNoteViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
