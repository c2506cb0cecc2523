package editor

import androidx.lifecycle.LiveData

/**
 * The text editor's shared state, one object for the whole app. The screen that opens the editor
 * sets the field, the text and the placeholder; the editor saves the text and sets enabled to
 * false, which is the cue for the opener's observers to save it.
 */
interface TextEditorData {
    val text: LiveData<String>
    val placeholder: LiveData<String>
    val enabled: LiveData<Boolean>

    /** What the text belongs to, as the opener names it (e.g. an account field). */
    var field: Any?

    fun setText(text: String)
    fun setPlaceholder(text: String)
    fun setEnabled(state: Boolean)
}
