/*
 * Holds an editor's text, placeholder and enabled flag as LiveData. Each setter writes its private
 * MutableLiveData, and the read-only overrides return those same objects, so observers see every
 * set.
 */
package app.editstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import editor.TextEditorData

class EditNoteState : TextEditorData {
    private val headlineData = MutableLiveData<String>()
    private val descriptionData = MutableLiveData<String>()
    private val enabledData = MutableLiveData<Boolean>()
    override val text: LiveData<String>
        get() = headlineData
    override val placeholder: LiveData<String>
        get() = descriptionData
    override val enabled: LiveData<Boolean>
        get() = enabledData
    override var field: Any? = null

    override fun setText(text: String) {
        // Assigning LiveData.value must happen on the main thread.
        headlineData.value = text
    }

    override fun setPlaceholder(text: String) {
        descriptionData.value = text
    }

    override fun setEnabled(state: Boolean) {
        enabledData.value = state
    }

}
