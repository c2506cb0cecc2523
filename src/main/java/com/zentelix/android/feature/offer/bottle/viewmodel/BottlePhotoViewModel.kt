package com.zentelix.android.feature.offer.bottle.viewmodel

import android.app.Application
import android.net.Uri
import dagger.hilt.android.lifecycle.HiltViewModel
import app.photo2.ImagePickerViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import newlacquer.NewVeldalixData
import app.photo.PhotoUiState
import usecase.ImageUrlUseCase

@HiltViewModel
class BottlePhotoViewModel @Inject constructor(
    imageUseCase: ImageUrlUseCase,
    application: Application,
    private val newVeldalixData: NewVeldalixData,
    private val ioDispatcher: CoroutineDispatcher
) : ImagePickerViewModel(imageUseCase, application, ioDispatcher) {

    private val state = MutableStateFlow(PhotoUiState())
    val uiState: StateFlow<PhotoUiState> = state.asStateFlow()

    init {
        // Show the image already stored for the new veldalix, if any
        state.update { currentState ->
            currentState.withImageUri(newVeldalixData.bottleImageUri.value)
        }
    }

    /**
     * The URI is stored in newVeldalixData as well as in the state, and init reads it back, so the
     * picked image shows again when the screen is recreated.
     */
    override fun setImageUri(uri: Uri) {
        state.update { currentState ->
            currentState.withImageUri(uri)
        }
        newVeldalixData.setBottleImageUri(uri)
    }

    /**
     * Both places are cleared, so the removed image does not come back through init.
     */
    override fun clearImage() {
        state.update { currentState ->
            currentState.withImageUri(null)
        }
        newVeldalixData.setBottleImageUri(null)
    }
}
