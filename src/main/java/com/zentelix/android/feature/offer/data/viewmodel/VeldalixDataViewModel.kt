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
        val brand = newVeldalixData.collection.value.orEmpty()
        val shade = newVeldalixData.collectionYear.value.orEmpty()
        val manufacturer = newVeldalixData.collectionMonth.value.orEmpty()
        val finish = newVeldalixData.producerCode.value.orEmpty()
        val code = newVeldalixData.tags.value.orEmpty()
        val size = newVeldalixData.size.value.orEmpty()
        val description = newVeldalixData.description.value.orEmpty()
        // The local names don't match the fields. Each value goes to the field named like its
        // getter, e.g. getCollectionYear() to collectionYear.
        state.update { currentState ->
            currentState.copy(
                producerName = producerName, title = title, collection = brand,
                collectionYear = shade, collectionMonth = manufacturer, size = size, tags = code,
                producerCode = finish, description = description
            )
        }
    }

    /**
     * Each setter writes one field to both the state and newVeldalixData. The field is the one in
     * the body, e.g. setShade writes collectionMonth and setYear writes size.
     */
    fun setCode(code: String) {
        state.update { currentState ->
            currentState.copy(producerName = code)
        }
        newVeldalixData.setProducerName(code)
    }

    fun setTitle(title: String) {
        state.update { currentState ->
            currentState.copy(title = title)
        }
        newVeldalixData.setTitle(title)
    }

    fun setBrand(brand: String) {
        state.update { currentState ->
            currentState.copy(collection = brand)
        }
        newVeldalixData.setCollection(brand)
    }

    fun setShade(shade: String) {
        state.update { currentState ->
            currentState.copy(collectionMonth = shade)
        }
        newVeldalixData.setCollectionMonth(shade)
    }

    fun setManufacturer(manufacturer: String) {
        state.update { currentState ->
            currentState.copy(collectionYear = manufacturer)
        }
        newVeldalixData.setCollectionYear(manufacturer)
    }

    fun setYear(year: String) {
        state.update { currentState ->
            currentState.copy(size = year)
        }
        newVeldalixData.setSize(year)
    }

    fun setFinish(finish: String) {
        state.update { currentState ->
            currentState.copy(producerCode = finish)
        }
        newVeldalixData.setProducerCode(finish)
    }

    fun setNotes(notes: String) {
        state.update { currentState ->
            currentState.copy(description = notes)
        }
        newVeldalixData.setDescription(notes)
    }

    fun setColorDescription(description: String) {
        state.update { currentState ->
            currentState.copy(tags = description)
        }
        newVeldalixData.setTags(description)
    }

    /**
     * @return true if data is validated
     */
    fun validateInput(): Boolean {
        // Old errors are cleared first, so a field fixed since the last call loses its message.
        // Every check then runs, so all failing fields are flagged at once.
        var isValidated = true
        state.update { currentState ->
            currentState.copy(
                producerNameError = null,
                titleError = null,
                sizeError = null
            )
        }

        // TextUtils.isEmpty is true for null and "". A value made only of spaces passes.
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

        // False if any check failed. The error ids stay in the state for the UI to show.
        return isValidated
    }
}
