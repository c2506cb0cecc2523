/*
 * Backs the veldalix-data form. Its fields are mirrored in the shared NewVeldalixData, so input
 * survives this ViewModel. init copies the stored values into the UI state, and each setter writes
 * one field to both places. validateInput then checks the state, sets error string resource ids on
 * failing fields, and returns whether the form passed. It checks the state, not the store.
 */
package com.zentelix.android.feature.offer.data.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.zentelix.android.R
import common.ErrorReporter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import newlacquer.NewVeldalixData
import ui.data.VeldalixDataUiState

@HiltViewModel
class VeldalixDataViewModel @Inject constructor(
    private val newVeldalixData: NewVeldalixData
) : ViewModel() {

    private val state = MutableStateFlow(VeldalixDataUiState())
    val uiState: StateFlow<VeldalixDataUiState> = state.asStateFlow()

    /**
     * Fills the form from newVeldalixData, so earlier input shows again. A missing value becomes an
     * empty string.
     */
    init {
        val producerName = newVeldalixData.producerName.value.orEmpty()
        val title = newVeldalixData.title.value.orEmpty()
        val collection = newVeldalixData.collection.value.orEmpty()
        val collectionYear = newVeldalixData.collectionYear.value.orEmpty()
        val collectionMonth = newVeldalixData.collectionMonth.value.orEmpty()
        val producerCode = newVeldalixData.producerCode.value.orEmpty()
        val tags = newVeldalixData.tags.value.orEmpty()
        val size = newVeldalixData.size.value.orEmpty()
        val description = newVeldalixData.description.value.orEmpty()
        // One update with all fields at once, so observers see one complete form instead of nine
        // partial ones.
        state.update { currentState ->
            currentState.copy(
                producerName = producerName, title = title, collection = collection,
                collectionYear = collectionYear, collectionMonth = collectionMonth, size = size, tags = tags,
                producerCode = producerCode, description = description
            )
        }
    }

    /**
     * Each setter writes one field to both the state and newVeldalixData.
     */
    fun setProducerName(producerName: String) {
        // The state is written before the store, so the UI reflects the change even if the store's
        // setter has other effects.
        state.update { currentState ->
            currentState.copy(producerName = producerName)
        }
        newVeldalixData.setProducerName(producerName)
    }

    fun setTitle(title: String) {
        state.update { currentState ->
            currentState.copy(title = title)
        }
        newVeldalixData.setTitle(title)
    }

    fun setCollection(collection: String) {
        state.update { currentState ->
            currentState.copy(collection = collection)
        }
        newVeldalixData.setCollection(collection)
    }

    fun setCollectionMonth(collectionMonth: String) {
        state.update { currentState ->
            currentState.copy(collectionMonth = collectionMonth)
        }
        newVeldalixData.setCollectionMonth(collectionMonth)
    }

    fun setCollectionYear(collectionYear: String) {
        state.update { currentState ->
            currentState.copy(collectionYear = collectionYear)
        }
        newVeldalixData.setCollectionYear(collectionYear)
    }

    fun setSize(size: String) {
        state.update { currentState ->
            currentState.copy(size = size)
        }
        newVeldalixData.setSize(size)
    }

    fun setProducerCode(producerCode: String) {
        state.update { currentState ->
            currentState.copy(producerCode = producerCode)
        }
        newVeldalixData.setProducerCode(producerCode)
    }

    fun setDescription(description: String) {
        state.update { currentState ->
            currentState.copy(description = description)
        }
        newVeldalixData.setDescription(description)
    }

    fun setTags(tags: String) {
        state.update { currentState ->
            currentState.copy(tags = tags)
        }
        newVeldalixData.setTags(tags)
    }

    /**
     * @return true if data is validated
     */
    fun validateInput(): Boolean {
        // Every check runs and sets its own error before the result is returned, so all failing
        // fields are marked in one pass rather than only the first.
        var isValidated = true
        // Old errors are cleared first, so a field that was fixed since the last call loses its
        // earlier message. Only these three fields can carry an error.
        state.update { currentState ->
            currentState.copy(
                producerNameError = null,
                titleError = null,
                sizeError = null
            )
        }

        // TextUtils.isEmpty is true for null or length zero, so a value made only of spaces counts
        // as filled in.
        if (TextUtils.isEmpty(state.value.producerName)) {
            state.update { currentState ->
                currentState.copy(producerNameError = R.string.required_field)
            }
            isValidated = false
        }

        if (TextUtils.isEmpty(state.value.title)) {
            state.update { currentState ->
                currentState.copy(titleError = R.string.required_field)
            }
            isValidated = false
        }

        // A non-empty size has to be a number
        try {
            // An empty size is allowed. A non-empty one gets sizeError if parseNumber throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(state.value.size)) {
                val year = state.value.size
                ErrorReporter.parseNumber(year)
            }
        } catch (nfe: NumberFormatException) {
            state.update { currentState ->
                currentState.copy(sizeError = R.string.incorrect_format)
            }
            isValidated = false
        }

        // For example, an empty producerName with title "X" and an empty size sets only
        // producerNameError and returns false.
        return isValidated
    }
}
