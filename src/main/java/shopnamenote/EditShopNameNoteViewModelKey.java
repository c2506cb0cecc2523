package shopnamenote;

/**
 * Key of com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class EditShopNameNoteViewModelKey {
    private EditShopNameNoteViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
