package editor

import androidx.lifecycle.LiveData

/**
 * What one screen hands the shared text editor and gets back from it: the text being edited
 * (headline), the hint shown in the empty field (description), whether the editor is still open
 * (enabled: it turns false when the user saves) and the item the text belongs to (payload).
 */
interface TextEditorData {
    val headline: LiveData<String>
    val description: LiveData<String>
    val enabled: LiveData<Boolean>
    var payload: Any?

    fun setHeadline(text: String)
    fun setDescription(text: String)
    fun setEnabled(state: Boolean)
}
