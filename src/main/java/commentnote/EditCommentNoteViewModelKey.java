package commentnote;

/**
 * Key of com.zentelix.android.feature.veldalix.note.comment.viewmodel.EditCommentNoteViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class EditCommentNoteViewModelKey {
    private EditCommentNoteViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
