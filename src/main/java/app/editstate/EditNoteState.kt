package app.editstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import editor.TextEditorData

/**
 * Holders stay private so callers read through the LiveData overrides and write only via the
 * setters.
 */
class EditNoteState : TextEditorData {
    private val headlineData = MutableLiveData<String>()
    private val descriptionData = MutableLiveData<String>()
    private val enabledData = MutableLiveData<Boolean>()
    override val headline: LiveData<String>
        get() = headlineData
    override val description: LiveData<String>
        get() = descriptionData
    override val enabled: LiveData<Boolean>
        get() = enabledData
    override var payload: Any? = null

    /**
     * Assigning value must happen on the main thread; LiveData throws otherwise.
     */
    override fun setHeadline(text: String) {
        headlineData.value = text
    }

    override fun setDescription(text: String) {
        descriptionData.value = text
    }

    override fun setEnabled(state: Boolean) {
        enabledData.value = state
    }

}
