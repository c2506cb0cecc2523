package pricenote;

/**
 * Key of com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class EditPriceNoteViewModelKey {
    private EditPriceNoteViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
