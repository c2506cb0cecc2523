/*
 * Sends a new offer in three sequential steps: compress and upload a title image, compress and
 * upload a bottle image, then save an offer record. Each step takes a callback that starts the
 * next one, so the order is kept by nesting the callbacks. Progress flags in one StateFlow tell
 * the UI which step is active. The remote image URLs that the first two steps write into the state
 * are read by the third step, so it has to run after both.
 */
package com.zentelix.android.feature.offer.send.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.veldalix.data.Offer
import newlacquer.NewVeldalixData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import common.Resource
import app.send.SendUiState
import usecase.OfferUseCase
import app.zentelix.support.compressImage
import upload.FileUploader

class SendViewModel(
    private val newVeldalixData: NewVeldalixData,
    private val offerStorage: FileUploader,
    private val offerUseCase: OfferUseCase,
    private val context: Context
) : ViewModel() {

    /**
     * The only mutable state; uiState exposes it read-only to the UI.
     */
    private val _state = MutableStateFlow(SendUiState())
    val uiState: StateFlow<SendUiState> = _state.asStateFlow()

    /**
     * Read once at construction; later changes to newVeldalixData are not reflected in the state.
     */
    init {
        _state.update {
            it.copy(
                titleImageUri = newVeldalixData.titleImageUri.value,
                bottleImageUri = newVeldalixData.bottleImageUri.value,
                url = newVeldalixData.url.value
            )
        }
    }

    // Uploads the title image, then the bottle image, then the offer data.
    fun submit(onFinish: () -> Unit) {
        // The flag is set before any work starts, so the UI shows progress at once; onFinish
        // reaches completeUpload only after the offer data is saved successfully.
        _state.update { it.copy(isTitleImageUploading = true) }
        uploadTitleImage { startUpload(onFinish) }
    }

    private fun startUpload(done: () -> Unit) {
        // Clears the title flag and raises the bottle flag in one update, so the UI never sees
        // both steps as active.
        _state.update {
            it.copy(
                isTitleImageUploading = false,
                isBottleImageUploading = true
            )
        }

        uploadBottleImage { markUploadStarted(done) }
    }

    private fun markUploadStarted(done: () -> Unit) {
        // The url and data flags are raised together because the url travels inside the offer
        // record saved in the next step.
        _state.update {
            it.copy(
                isBottleImageUploading = false,
                isUrlUploading = true,
                isDataUploading = true
            )
        }
        uploadVeldalixData { completeUpload(done) }
    }

    private fun completeUpload(done: () -> Unit) {
        _state.update {
            it.copy(
                isUrlUploading = false,
                isDataUploading = false
            )
        }
        // Called after the flags are cleared, so observers see the idle state before the caller
        // reacts.
        done.invoke()
    }

    private fun uploadTitleImage(completed: () -> Unit) {
        // No title image was chosen, so this goes straight to the next step and
        // remoteTitleImageUrl keeps its default.
        if (_state.value.titleImageUri == null) {
            completed.invoke()
            return
        }

        val compressed = _state.value.titleImageUri?.let {
            context.compressImage(it)
        }
        // If compression yields null, the chain continues without a title image.
        if (compressed == null) {
            completed.invoke()
            return
        }
        compressed.let {
            // On Success the returned URL is stored and the chain continues. On Error the chain
            // continues without a URL. Any other emission is ignored. Collection runs in
            // viewModelScope, so it is cancelled when the ViewModel is cleared.
            offerStorage.uploadVideo(it)
                .onEach { state ->
                    if (state is Resource.Success) {
                        _state.update {
                            it.copy(
                                isTitleImageUploading = false,
                                remoteTitleImageUrl = state.data
                            )
                        }
                        completed.invoke()
                    }
                    if (state is Resource.Error) {
                        completed.invoke()
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun uploadBottleImage(completed: () -> Unit) {
        if (_state.value.bottleImageUri == null) {
            completed.invoke()
            return
        }

        val compressed = _state.value.bottleImageUri?.let {
            context.compressImage(it)
        }
        // If compression yields null, the chain continues without a bottle image.
        if (compressed == null) {
            completed.invoke()
            return
        }

        compressed.let {
            // Same handling as the title upload: Success stores remoteBottleImageUrl and
            // continues, Error continues without it, and other emissions are ignored.
            offerStorage.uploadImage(it)
                .onEach { state ->
                    if (state is Resource.Success) {
                        _state.update {
                            it.copy(
                                isBottleImageUploading = false,
                                remoteBottleImageUrl = state.data
                            )
                        }
                        completed.invoke()
                    }
                    if (state is Resource.Error) {
                        completed.invoke()
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun uploadVeldalixData(completed: () -> Unit) {
        // Producer, title, collection and the other fields are read live from newVeldalixData at
        // this moment, while url and both image URLs come from the state filled in earlier.
        val offer = Offer(
            producer = newVeldalixData.producerName.value,
            title = newVeldalixData.title.value,
            url = _state.value.url,
            bottleImageUrl = _state.value.remoteBottleImageUrl,
            titleImageUrl = _state.value.remoteTitleImageUrl,
            collectionName = newVeldalixData.collection.value,
            collectionYear = newVeldalixData.collectionYear.value,
            collectionMonth = newVeldalixData.collectionMonth.value,
            producerCode = newVeldalixData.producerCode.value,
            tags = newVeldalixData.tags.value,
            size = newVeldalixData.size.value,
            description = newVeldalixData.description.value
        )

        offerUseCase.saveOfferData(offer)
            .onEach {
                // Only a Success emission calls completed, so no other result moves the chain
                // forward.
                if (it is Resource.Success) {
                    completed.invoke()
                }
            }
            .launchIn(viewModelScope)
    }
}
