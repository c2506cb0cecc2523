package editor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * What a screen hands to the text editor and reads back: the hint to show, the text written, and
 * whether the editor is saving it (true while saving, false once done). One object for the whole
 * app.
 */
class TextEditorData {
    private val placeholderData = MutableLiveData<String>()
    private val textData = MutableLiveData<String>()
    private val saveFieldData = MutableLiveData<Boolean>()

    val placeholder: LiveData<String>
        get() = placeholderData
    val text: LiveData<String>
        get() = textData
    val saveFieldChanged: LiveData<Boolean>
        get() = saveFieldData

    fun setPlaceholder(placeholder: String) {
        placeholderData.value = placeholder
    }
}
