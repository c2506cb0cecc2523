package datenote;

/**
 * Key of com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class EditDateNoteViewModelKey {
    private EditDateNoteViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
