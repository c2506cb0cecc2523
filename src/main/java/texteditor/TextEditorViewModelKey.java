package texteditor;

/**
 * Key of com.zentelix.android.feature.account.texteditor.viewmodel.TextEditorViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class TextEditorViewModelKey {
    private TextEditorViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
